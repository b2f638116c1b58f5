/*
 * Part of the stand-in API server (StubServer): the home page, news, quotes, ticks, chart series,
 * exchange data and IPO items, computed from seed.json. Chart series and ticks are generated from
 * each product's seeded prices by a random walk seeded with its code, so they never change.
 */
package com.obraren.droid.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.obraren.droid.server.StubServer.Fail;
import static com.obraren.droid.server.StubServer.Req;
import static com.obraren.droid.server.StubServer.num;
import static com.obraren.droid.server.StubServer.obj;
import static com.obraren.droid.server.StubServer.round;
import static com.obraren.droid.server.StubServer.str;

/**
 * Market parses the seed once. It then mutates the seeded product, exchange and IPO objects in
 * place with derived fields, and every route answers from those same objects, so later requests
 * see the computed values and not the raw seed.
 */
class Market {
    static final ZoneOffset BEIJING = ZoneOffset.ofHours(8);
    /**
     * Every date here is relative to the seeded trade_day, never the system clock: quote
     * timestamps, IPO past and future splits, tick times, minute rows and the K-line calendar.
     */
    private final LocalDate today;
    private final List<JsonObject> exchanges, products, ipos, news = new ArrayList<>();
    /**
     * Keyed by category slug in seed order; news holds the same article objects from all
     * categories, concatenated in that order.
     */
    private final Map<String, List<JsonObject>> categories = new LinkedHashMap<>();
    private final JsonArray headlines, dataItems;

    /**
     * The order of steps matters: quote needs the exchanges loaded, because it looks up each
     * product's exchange. stats needs every product quoted first, because it sums balance,
     * market_value and change_ratio. An unknown exchange slug in the seed throws Fail here and
     * stops construction.
     */
    Market(JsonObject seed) {
        today = LocalDate.parse(str(seed, "trade_day"));
        exchanges = list(seed.get("exchanges"));
        products = list(seed.get("products"));
        products.forEach(this::quote);
        // Each exchange must have a product with stock_type above zero (its index), or the
        // findFirst().get() in stats throws.
        exchanges.forEach(this::stats);
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("articles").entrySet()) {
            categories.put(c.getKey(), list(c.getValue()));
            news.addAll(list(c.getValue()));
        }
        headlines = seed.getAsJsonArray("headlines");
        dataItems = seed.getAsJsonArray("data_items");
        ipos = list(seed.get("shengou_items"));
        // An IPO gets cached_total_gains only when its shengou_date is before today and a product
        // with the same code and exchange slug exists. For example, a product price of 12 and an
        // IPO price of 10 give 12 / 10 - 1 = 0.2.
        for (JsonObject i : ipos) {
            i.addProperty("exchange_short_title", str(exchange(str(i, "url_slug")), "short_title"));
            products.stream().filter(p -> str(p, "code").equals(str(i, "code")) && str(p, "url_slug").equals(str(i, "url_slug")) && day(i).isBefore(today))
                    .forEach(p -> i.addProperty("cached_total_gains", round(num(p, "price") / num(i, "price") - 1, 4)));
        }
    }

    static List<JsonObject> list(JsonElement array) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : array.getAsJsonArray()) l.add(e.getAsJsonObject());
        return l;
    }

    /**
     * Returns null when nothing matches, so the caller can try Community next. Patterns must match
     * the whole path, and [^/]+ stops at a slash, so the products and ticks paths never overlap.
     */
    JsonElement route(Req r) {
        if (r.is("GET", "api/home/page\\.json")) return home();
        if (r.is("GET", "api/home\\.json")) return news(r, "home", true);
        if (r.is("GET", "categories/([^/]+)\\.json")) return news(r, r.g[1], false);
        if (r.is("GET", "api/quote/exchanges")) return obj("exchanges", exchanges);
        if (r.is("GET", "api/quote/exchanges/([^/]+)/products")) {
            // stock_type 0 marks ordinary products and anything above zero an index, which this
            // list leaves out but page201608 includes.
            return obj("products", of(r.g[1]).filter(p -> num(p, "stock_type") == 0).collect(Collectors.toList()));
        }
        if (r.is("GET", "api/quote/exchanges/([^/]+)/page201608")) {
            return obj("exchange", exchange(r.g[1]), "products", of(r.g[1]).collect(Collectors.toList()));
        }
        if (r.is("GET", "api/quote/products/([^/:]+):([^/]+)")) return product(r.g[1], r.g[2]);
        if (r.is("GET", "api/quote/products/([^/:]+):([^/]+)/ticks")) return ticks(product(r.g[1], r.g[2]));
        if (r.is("GET", "api/quote/search")) {
            // A missing or empty term matches nothing, so the result is empty. Pages hold 20, and
            // page 0 or below counts as page 1, so page=3 skips 40. A non-numeric page throws
            // NumberFormatException, which the handler answers with a 500.
            String term = r.p("term") == null ? "" : r.p("term");
            return obj("products", products.stream()
                    .filter(p -> !term.isEmpty() && (str(p, "title").contains(term) || str(p, "code").contains(term)))
                    .skip(20L * (Math.max(1, r.p("page", 1)) - 1)).limit(20).collect(Collectors.toList()));
        }
        if (r.is("GET", "api/hq/([^/:]+):([^/]+)/minline\\.json")) return minline(product(r.g[1], r.g[2]));
        if (r.is("GET", "api/hq/([^/:]+):([^/]+)/kline\\.json")) return kline(product(r.g[1], r.g[2]));
        if (r.is("GET", "api/data/exchanges")) {
            // tm is the index's market value (set in stats), so the exchange with the largest
            // total value comes first.
            return obj("exchanges", exchanges.stream().sorted(by("tm").reversed()).map(e -> obj("id", e.get("id"), "title", e.get("title"),
                    "short_title", e.get("short_title"), "tm", e.get("tm"), "fundflow", e.get("fundflow"),
                    "products_count", of(str(e, "url_slug")).filter(p -> num(p, "stock_type") == 0).count(), "gains", e.get("gains")))
                    .collect(Collectors.toList()));
        }
        if (r.is("GET", "api/shengou_items")) {
            // Upcoming subscriptions include today's, oldest date first. The paged route below
            // gives the past ones, newest first, page_size defaulting to 15.
            return obj("data", ipos.stream().filter(i -> !day(i).isBefore(today)).sorted(Comparator.comparing(this::day))
                    .collect(Collectors.toList()));
        }
        if (r.is("GET", "api/shengou_items/products")) {
            int size = r.p("page_size", 15);
            return obj("data", ipos.stream().filter(i -> day(i).isBefore(today)).sorted(Comparator.comparing(this::day).reversed())
                    .skip((long) size * (Math.max(1, r.p("page", 1)) - 1)).limit(size).collect(Collectors.toList()));
        }
        return null;
    }

    private LocalDate day(JsonObject ipo) {
        return LocalDate.parse(str(ipo, "shengou_date"));
    }

    private static Comparator<JsonObject> by(String key) {
        return Comparator.comparingDouble(o -> num(o, key));
    }

    /**
     * Looks the exchange up first, so an unknown slug answers 404 rather than an empty stream.
     */
    private Stream<JsonObject> of(String slug) {
        exchange(slug);
        return products.stream().filter(p -> slug.equals(str(p, "url_slug")));
    }

    private JsonObject exchange(String slug) {
        return exchanges.stream().filter(e -> slug.equals(str(e, "url_slug"))).findFirst()
                .orElseThrow(() -> new Fail(404, "没有这个交易所"));
    }

    private JsonObject product(String slug, String code) {
        return of(slug).filter(p -> code.equals(str(p, "code"))).findFirst().orElseThrow(() -> new Fail(404, "没有这个产品"));
    }

    /** Fills a seeded product's derived quote fields. */
    private void quote(JsonObject p) {
        JsonObject e = exchange(str(p, "url_slug"));
        double price = num(p, "price"), start = num(p, "start_price");
        p.addProperty("exchange_short_title", str(e, "short_title"));
        p.addProperty("exchange_title", str(e, "title"));
        if (!p.has("status")) p.addProperty("status", "TRADE");
        // For example, a trade day of 2016-08-12 gives the long 20160812150000, the close at
        // 15:00.
        p.addProperty("timestamp", Long.parseLong(today.format(DateTimeFormatter.BASIC_ISO_DATE) + "150000"));
        // A price of 10.5 against a prev_close of 10 gives 5.0 (percent). Indexes stop after this,
        // because stats fills their sums.
        p.addProperty("change_ratio", round((price / num(p, "prev_close") - 1) * 100, 2));
        if (num(p, "stock_type") > 0) return;
        // Approximates turnover as volume times the mean of open and price. minline relies on this
        // to keep its scale near 1.
        p.addProperty("balance", round(num(p, "volume") * (num(p, "open") + price) / 2, 2));
        p.addProperty("market_value", round(price * num(p, "start_quantity"), 2));
        p.addProperty("total_change_ratio", round((price / start - 1) * 100, 2));
    }

    /** An exchange's figures from its products; its index gets the sums too. */
    private void stats(JsonObject e) {
        // in sums the balance of rising products and out that of falling ones. For example, rising
        // balances of 100 and 50 and a falling one of 30 give in 150, out 30 and fundflow 120.
        List<JsonObject> own = of(str(e, "url_slug")).filter(p -> num(p, "stock_type") == 0).collect(Collectors.toList());
        JsonObject index = of(str(e, "url_slug")).filter(p -> num(p, "stock_type") > 0).findFirst().get();
        double in = own.stream().filter(p -> num(p, "change_ratio") > 0).mapToDouble(p -> num(p, "balance")).sum();
        double out = own.stream().filter(p -> num(p, "change_ratio") < 0).mapToDouble(p -> num(p, "balance")).sum();
        for (String k : new String[]{"volume", "balance", "market_value"}) {
            double sum = round(own.stream().mapToDouble(p -> num(p, k)).sum(), 2);
            // Volume is written as an integer, the rest to two decimals, and each sum is copied
            // onto both the index and the exchange.
            if (k.equals("volume")) index.addProperty(k, (int) sum);
            else index.addProperty(k, sum);
            e.add(k, index.get(k));
        }
        e.add("price", index.get("price"));
        e.add("change_ratio", index.get("change_ratio"));
        // gains, like change_ratio, is the index's change_ratio; tm is the index's market_value.
        e.add("gains", index.get("change_ratio"));
        e.add("tm", index.get("market_value"));
        e.addProperty("raise_products_count", own.stream().filter(p -> num(p, "change_ratio") > 0).count());
        e.addProperty("reduce_products_count", own.stream().filter(p -> num(p, "change_ratio") < 0).count());
        e.addProperty("draw_products_count", own.stream().filter(p -> num(p, "change_ratio") == 0).count());
        e.addProperty("in_fundflow", round(in, 2));
        e.addProperty("out_fundflow", round(out, 2));
        e.addProperty("fundflow", round(in - out, 2));
    }

    private JsonObject home() {
        // One index per exchange in exchange order, the six ordinary products with the highest
        // change_ratio, and the five newest articles across all categories.
        return obj("exchange_indexes", exchanges.stream()
                        .map(e -> of(str(e, "url_slug")).filter(p -> num(p, "stock_type") > 0).findFirst().get()).collect(Collectors.toList()),
                "headlines", headlines(),
                "products", products.stream().filter(p -> num(p, "stock_type") == 0).sorted(by("change_ratio").reversed()).limit(6)
                        .collect(Collectors.toList()),
                "articles", news.stream().sorted(Comparator.comparing(Market::at).reversed()).limit(5).collect(Collectors.toList()),
                "data_items", dataItems);
    }

    /** Headlines with their article in full, when they name one. */
    private JsonArray headlines() {
        JsonArray out = new JsonArray();
        for (JsonElement h : headlines) {
            // The copy keeps the seeded headline untouched, so the article slug is still there on
            // the next call. A slug naming no article becomes a JSON null.
            JsonObject o = h.getAsJsonObject().deepCopy();
            String slug = str(o, "article");
            if (slug != null) o.add("article", news.stream().filter(a -> slug.equals(str(a, "url_slug"))).findFirst().orElse(null));
            out.add(o);
        }
        return out;
    }

    /** Ten articles a page, newest first, older than before and newer than after; home is every category. */
    private JsonObject news(Req r, String category, boolean index) {
        // categories/home.json also reaches the all-category list, but only api/home.json passes
        // index as true. An unknown slug gives 404.
        List<JsonObject> list = category.equals("home") ? news : categories.get(category);
        if (list == null) throw new Fail(404, "没有这个栏目");
        // Both bounds are exclusive, and either can be absent; before gives older pages, after
        // newer items.
        OffsetDateTime before = time(r.p("before")), after = time(r.p("after"));
        JsonObject o = obj("articles", list.stream()
                .filter(a -> (before == null || at(a).isBefore(before)) && (after == null || at(a).isAfter(after)))
                .sorted(Comparator.comparing(Market::at).reversed()).limit(10).collect(Collectors.toList()));
        // Covers come only with the first page of the home feed.
        if (index && before == null) o.add("covers", headlines());
        return o;
    }

    /** Article and status times, as the app parses them: 2016-08-12T10:00:00.000+0800. */
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");

    private static OffsetDateTime at(JsonObject article) {
        return OffsetDateTime.parse(str(article, "timestamp"), TS);
    }

    private static OffsetDateTime time(String s) {
        try {
            // The form parser decodes an unencoded + in the query as a space, turning +0800 into "
            // 0800"; putting the + back lets the offset parse.
            return s == null ? null : OffsetDateTime.parse(s.replace(' ', '+'), TS);
        } catch (DateTimeParseException e) {
            throw new Fail(400, "时间格式不对：" + s);
        }
    }

    /** Five asks and bids around the price and the day's last twenty trades; none while suspended. */
    private JsonObject ticks(JsonObject p) {
        // Seeding with the code's hash makes every call for a product give the same book and
        // trades.
        Random rnd = new Random(str(p, "code").hashCode());
        // The step is 0.1% of the price in cents, at least 0.01. A price of 50 gives a step of
        // 0.05, so asks run 50.05 to 50.25 and bids 49.95 to 49.75.
        double price = num(p, "price"), step = Math.max(0.01, round(price * 0.001, 2));
        // A SUSP status leaves asks, bids and transactions empty.
        boolean open = !"SUSP".equals(str(p, "status"));
        List<JsonObject> asks = new ArrayList<>(), bids = new ArrayList<>(), deals = new ArrayList<>();
        for (int i = 1; open && i <= 5; i++) {
            asks.add(obj("title", "卖" + i, "price", round(price + step * i, 2), "volume", 100 * (1 + rnd.nextInt(50)),
                    "prevClose", p.get("prev_close")));
            bids.add(obj("title", "买" + i, "price", round(price - step * i, 2), "volume", 100 * (1 + rnd.nextInt(50)),
                    "prevClose", p.get("prev_close")));
        }
        for (int i = 0; open && i < 20; i++) {
            // Trades are listed newest first, 17 seconds apart: i = 0 is 14:59:57, and i = 19 is
            // 326 seconds before 15:00, at 14:54:34.
            LocalDateTime t = today.atTime(15, 0).minusSeconds(17 * i + 3);
            deals.add(obj("business_time", Long.parseLong(t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))),
                    "price", round(price + step * (rnd.nextInt(3) - 1), 2), "volume", 100 * (1 + rnd.nextInt(20))));
        }
        return obj("asks", asks, "bids", bids, "transactions", deals, "product_status", p.get("status"), "prev_close", p.get("prev_close"));
    }

    /** The day's 242 minutes (09:30-11:30, 13:00-15:00) from the open to the price; volume is cumulative. */
    private JsonObject minline(JsonObject p) {
        Random rnd = new Random(str(p, "code").hashCode());
        int n = 242;
        // t2 is 12600 seconds (3.5 hours) after 09:30, which is 13:00.
        long t0 = today.atTime(9, 30).toEpochSecond(BEIJING), t2 = t0 + 12600, cum = 0;
        double pre = num(p, "prev_close"), first = num(p, "open"), price = num(p, "price"), volume = num(p, "volume");
        double total = 0, acc = 0, balance = 0;
        // Scaled so that the day's balance is the product's (for an index, its products').
        double scale = volume > 0 ? num(p, "balance") / volume / (first + price) * 2 : 0;
        double[] walk = new double[n], weight = new double[n];
        for (int i = 1; i < n; i++) walk[i] = walk[i - 1] + rnd.nextGaussian();
        for (int i = 0; i < n; i++) total += weight[i] = 0.5 + rnd.nextDouble();
        JsonArray rows = new JsonArray();
        for (int i = 0; i < n; i++) {
            // Rows 0 to 120 run 09:30 to 11:30, and rows 121 to 241 run 13:00 to 15:00, 121
            // minutes each.
            long ts = i <= 120 ? t0 + 60 * i : t2 + 60 * (i - 121);
            // This is a straight line from open to price plus a random walk tied down at both
            // ends. Since walk[0] is 0 and walk[i] - walk[n-1] * f is 0 at f = 1, the first row is
            // exactly the open and the last exactly the price.
            double f = i / (n - 1.0), px = first + (price - first) * f + pre * 0.002 * (walk[i] - walk[n - 1] * f);
            // acc repeats the same additions as total in the same order, so the last row's
            // cumulative volume is exactly the rounded day volume.
            long c = Math.round(volume * (acc += weight[i]) / total);
            balance += (c - cum) * px * scale;
            cum = c;
            String t = LocalDateTime.ofEpochSecond(ts, 0, BEIJING).toLocalTime().toString();
            rows.add(String.format(Locale.ROOT, "%d|%s|%.2f|%d|%.2f", ts, t, px, cum, balance));
        }
        return obj("quote", obj("preclose", pre), "mins", obj("fields", "ts|t|price|volume|balance", "data", rows),
                "periods", obj("t0", t0, "t1", t0 + 7200, "t2", t2, "t3", t2 + 7200), "stock_type", p.get("stock_type"));
    }

    /** Ninety trading days ending today, walking back from the prices of today and yesterday. */
    private JsonObject kline(JsonObject p) {
        Random rnd = new Random(str(p, "code").hashCode());
        int n = 90;
        double volume = num(p, "volume");
        double[] close = new double[n];
        close[n - 1] = num(p, "price");
        close[n - 2] = num(p, "prev_close");
        // Walks backward from yesterday's close, so each day's move is a Gaussian of about 2%. For
        // example, a close of 10.2 with a draw of 1 gives a previous close of 10.0.
        for (int i = n - 2; i > 0; i--) close[i - 1] = close[i] / (1 + 0.02 * rnd.nextGaussian());
        List<String> rows = new ArrayList<>();
        LocalDate day = today;
        for (int i = n - 1; i >= 0; i--) {
            boolean last = i == n - 1;
            // Only today's row uses the seeded open, high, low and volume. Earlier rows open near
            // the previous close, and high and low go up to 1% beyond the open and close.
            double c = close[i], o = last ? num(p, "open") : (i > 0 ? close[i - 1] : c) * (1 + 0.005 * rnd.nextGaussian());
            double high = last ? num(p, "high") : Math.max(o, c) * (1 + 0.01 * rnd.nextDouble());
            double low = last ? num(p, "low") : Math.min(o, c) * (1 - 0.01 * rnd.nextDouble());
            long v = last ? (long) volume : Math.round(volume * (0.5 + rnd.nextDouble()));
            rows.add(String.format(Locale.ROOT, "%s|%.2f|%.2f|%.2f|%.2f|%d|%.2f", day, o, c, high, low, v, v * (o + c) / 2));
            // Skips weekends only, so the 90 rows span about 18 calendar weeks, and a Monday's
            // previous row is the Friday.
            do day = day.minusDays(1); while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        // Rows were built newest first, so reversing them gives the oldest day first.
        Collections.reverse(rows);
        return obj("days", obj("fields", "date|open|close|high|low|volume|balance", "data", rows));
    }
}
