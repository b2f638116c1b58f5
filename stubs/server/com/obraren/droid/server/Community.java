/*
 * Part of the stand-in API server (StubServer): accounts (captcha codes, users, tokens), a stand-in
 * for WeChat's OAuth API, the community feed (statuses, votes, comments, follows), a stand-in for
 * UpYun's upload form and the small HTML pages. State starts from seed.json and lives in memory.
 */
package com.obraren.droid.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.obraren.droid.server.Market.list;
import static com.obraren.droid.server.StubServer.Fail;
import static com.obraren.droid.server.StubServer.Req;
import static com.obraren.droid.server.StubServer.num;
import static com.obraren.droid.server.StubServer.obj;
import static com.obraren.droid.server.StubServer.str;
import static java.nio.charset.StandardCharsets.UTF_8;

class Community {
    /**
     * Signs and checks the upload policy: the signature is md5(policy + "&" + this secret).
     */
    private static final String UPYUN_SECRET = "stand-in-form-secret";
    /**
     * Mobile number to its latest code; a new request overwrites it, and a code is not removed
     * after it is checked.
     */
    private final Map<String, String> captchas = new HashMap<>();
    /**
     * Upload key, e.g. "status/1051f3a.png", to the uploaded bytes.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * tokens maps an access token to a user id and is only ever added to, so a user's older tokens
     * keep working after a new login; wxTokens maps a WeChat access token to its openid.
     */
    private final Map<String, String> tokens = new HashMap<>(), wxTokens = new HashMap<>();
    private final List<JsonObject> users, statuses, comments, friendships;
    /**
     * Each vote is "userId:statusId"; the colon keeps id 1 and id 11 apart when render() counts
     * votes by suffix.
     */
    private final Set<String> votes = new LinkedHashSet<>();
    private final Random random = new Random();
    /**
     * Shared counter for new user, status, comment, friendship and upload ids; next()
     * pre-increments it, so the first new id is "101".
     */
    private int ids = 100;

    Community(JsonObject seed) {
        users = list(seed.get("users"));
        statuses = list(seed.get("statuses"));
        comments = list(seed.get("comments"));
        friendships = list(seed.get("friendships"));
        for (JsonObject v : list(seed.get("votes"))) votes.add(str(v, "user_id") + ":" + str(v, "status_id"));
    }

    JsonElement route(Req r) {
        // Lets a client read the code that was sent to a mobile number; the captcha field is null
        // when no code was requested.
        if (r.is("GET", "_stub/captcha")) return obj("mobile", r.p("mobile"), "captcha_code", captchas.get(r.p("mobile")));
        if (r.is("POST", "captcha_codes")) {
            String mobile = r.p("mobile");
            // Exactly eleven digits, e.g. "13800138000"; anything else gives 422 before any code
            // is made.
            if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail(422, obj("success", false, "error", "手机号格式不对"));
            // %04d pads the random number, so 42 becomes "0042"; the code is printed to the
            // console in place of an SMS.
            captchas.put(mobile, String.format("%04d", random.nextInt(10000)));
            System.out.println("[SMS to " + mobile + "] 您的验证码是 " + captchas.get(mobile));
            return obj("success", true);
        }
        if (r.is("POST", "captcha_codes/validate_captcha_code")) {
            captcha(r);
            return obj("success", true);
        }
        if (r.is("POST", "api/users")) {
            String mobile = need(r, "mobile"), password = need(r, "password");
            if (byMobile(mobile) != null) throw new Fail(422, "该手机号已注册");
            // Password is stored as sent and gender defaults to true; the default nickname takes
            // the last four digits, so 13800138000 gives "用户8000".
            JsonObject u = obj("id", next(), "mobile", mobile, "password", password, "gender", true,
                    "nickname", r.p("nickname") != null ? r.p("nickname") : "用户" + mobile.substring(mobile.length() - 4));
            if (r.p("avatar_url") != null) u.addProperty("avatar_url", r.p("avatar_url"));
            users.add(u);
            // Registration logs the new user in at once and returns the public fields with a fresh
            // token pair.
            return login(u);
        }
        if (r.is("POST", "api/users/login")) {
            JsonObject u = byMobile(r.p("mobile"));
            // String.valueOf lets a missing password parameter be compared without a null
            // dereference.
            if (u == null || !String.valueOf(r.p("password")).equals(str(u, "password"))) throw new Fail(401, "手机号或密码错误");
            return login(u);
        }
        if (r.is("PATCH", "api/users")) {
            JsonObject u = me(r, true);
            // Only these six fields can change; gender becomes true only for the text "true" in
            // any letter case, and anything else sets it false.
            for (String k : new String[]{"nickname", "password", "bio", "region", "avatar_url", "gender"}) {
                if (r.p(k) != null && k.equals("gender")) u.addProperty(k, Boolean.parseBoolean(r.p(k)));
                else if (r.p(k) != null) u.addProperty(k, r.p(k));
            }
            // Answers with the token the request came with; no new token is issued.
            return own(u, token(r));
        }
        if (r.is("POST", "api/users/reset_password")) {
            JsonObject u = byMobile(r.p("mobile"));
            // An unknown number gives 404 before the captcha is checked, and a wrong captcha then
            // gives 401.
            if (u == null) throw new Fail(404, obj("success", false, "error", "该手机号未注册"));
            captcha(r);
            u.addProperty("password", need(r, "password"));
            return obj("success", true);
        }
        if (r.is("GET", "sns/oauth2/access_token")) {
            String code = r.p("code");
            if (code == null || code.isEmpty()) throw new Fail(400, obj("errcode", 40029, "errmsg", "invalid code"));
            String token = UUID.randomUUID().toString().replace("-", "");
            // The openid is derived from the code, so the same code always yields the same openid:
            // code "ab12" gives "wx_ab12".
            wxTokens.put(token, "wx_" + code);
            // The refresh token is only the MD5 of the access token, and expires_in is never
            // checked here.
            return obj("access_token", token, "expires_in", 7200, "refresh_token", md5(token), "openid", "wx_" + code,
                    "scope", "snsapi_userinfo");
        }
        if (r.is("GET", "sns/userinfo")) return wxUser(wx(r));
        if (r.is("POST", "api/users/login_via_wx")) {
            String openid = wx(r);
            // Only a user whose wx_openid was bound through create_via_wx can log in this way;
            // otherwise 404 asks the app to bind a mobile number.
            return obj("user", login(users.stream().filter(u -> openid.equals(str(u, "wx_openid"))).findFirst()
                    .orElseThrow(() -> new Fail(404, "该微信还没有绑定手机号"))));
        }
        if (r.is("POST", "api/users/create_via_wx")) {
            String openid = wx(r), mobile = need(r, "mobile");
            // An existing mobile gets the openid bound to it, replacing any openid it had;
            // otherwise a new user without a password is made from the WeChat nickname and avatar.
            JsonObject u = byMobile(mobile), info = wxUser(openid);
            if (u == null) {
                users.add(u = obj("id", next(), "mobile", mobile, "gender", true, "nickname", info.get("nickname"),
                        "avatar_url", info.get("headimgurl")));
            }
            u.addProperty("wx_openid", openid);
            return obj("user", login(u));
        }
        if (r.is("POST", "api/users/wx_userinfo")) {
            JsonObject u = me(r, true), info = wxUser(wx(r));
            // Overwrites the signed-in user's nickname and avatar with the WeChat profile.
            u.add("nickname", info.get("nickname"));
            u.add("avatar_url", info.get("headimgurl"));
            return own(u, token(r));
        }
        if (r.is("GET", "api/statuses(/subscribed|/bookmarked)?")) {
            // With no suffix r.g[1] is null and every status is listed; "/subscribed" keeps
            // statuses by users the caller follows, and "/bookmarked" keeps statuses the caller
            // voted on.
            if (r.g[1] == null) return statusList(r, s -> true);
            String me = str(me(r, true), "id");
            return statusList(r, r.g[1].equals("/subscribed") ? s -> friendship(me, str(s, "user_id")) != null
                    : s -> votes.contains(me + ":" + str(s, "id")));
        }
        if (r.is("POST", "api/statuses")) {
            JsonObject me = me(r, true);
            String content = r.p("content") != null ? r.p("content") : "", parent = r.p("parent_id");
            // An empty parent_id counts as none; a given parent must exist, else status() throws
            // 404.
            if (parent != null && parent.isEmpty()) parent = null;
            if (parent != null) status(parent);
            // A repost may have no text, but a status without a parent needs some.
            if (content.isEmpty() && parent == null) throw new Fail(422, "内容不能为空");
            JsonObject s = obj("id", next(), "user_id", me.get("id"), "content", content, "created_at", now(),
                    "images_urls", r.params.getOrDefault("images_urls[]", new ArrayList<>()));
            if (parent != null) s.addProperty("parent_id", parent);
            statuses.add(s);
            return render(s, true);
        }
        if (r.is("POST", "api/statuses/(\\d+)/vote_toggle")) {
            String vote = str(me(r, true), "id") + ":" + str(status(r.g[1]), "id");
            // remove() returns false when the vote is absent, which turns this into add-or-remove.
            if (!votes.remove(vote)) votes.add(vote);
            // Re-rendered so the answer carries the updated vote count.
            return render(status(r.g[1]), true);
        }
        if (r.is("POST", "api/statuses/(\\d+)/status_comments")) {
            // status() is looked up first, so commenting on an unknown status gives 404 before the
            // missing-content check.
            JsonObject me = me(r, true), c = obj("id", next(), "status_id", str(status(r.g[1]), "id"), "user_id", me.get("id"),
                    "content", need(r, "content"), "created_at", now());
            comments.add(c);
            return comment(c);
        }
        if (r.is("GET", "api/users")) return obj("users", users.stream().map(this::pub).collect(Collectors.toList()));
        if (r.is("GET", "api/users/([^/]+)/statuses")) {
            String id = str(user(r.g[1]), "id");
            return statusList(r, s -> id.equals(str(s, "user_id")));
        }
        if (r.is("GET", "api/users/([^/]+)/(followees|followers)")) {
            // For "followees" the user is the follower and the other column is listed; for
            // "followers" it is the reverse, e.g. user 5 with row follower 5, followee 9 lists
            // user 9 as a followee.
            String id = str(user(r.g[1]), "id"), self = r.g[2].equals("followees") ? "follower_id" : "followee_id";
            String other = self.equals("follower_id") ? "followee_id" : "follower_id";
            return obj("users", friendships.stream().filter(f -> id.equals(str(f, self))).map(f -> pub(user(str(f, other))))
                    .collect(Collectors.toList()));
        }
        if (r.is("GET", "api/friendships/search")) {
            String followee = r.p("followee_id"), follower = r.p("follower_id");
            // A missing parameter leaves that side unfiltered, so with neither given every
            // friendship is returned.
            return obj("friendships", friendships.stream().filter(f -> (followee == null || followee.equals(str(f, "followee_id")))
                    && (follower == null || follower.equals(str(f, "follower_id")))).collect(Collectors.toList()));
        }
        if (r.is("POST", "api/friendships")) {
            String me = str(me(r, true), "id"), other = str(user(need(r, "user_id")), "id");
            if (me.equals(other)) throw new Fail(422, "不能关注自己");
            JsonObject f = friendship(me, other);
            // Following twice returns the existing row instead of adding a duplicate.
            if (f == null) friendships.add(f = obj("id", next(), "follower_id", me, "followee_id", other));
            return obj("friendship", f);
        }
        if (r.is("DELETE", "api/friendships")) {
            // user_id is used as given and not looked up, so an unknown id gives the not-following
            // 404 rather than the no-such-user one.
            JsonObject f = friendship(str(me(r, true), "id"), need(r, "user_id"));
            if (f == null) throw new Fail(404, "还没有关注该用户");
            friendships.remove(f);
            return obj("friendship", f);
        }
        if (r.is("GET", "api/uploads/upyun_form_options")) {
            String prefix = r.p("prefix") != null ? r.p("prefix") : "status";
            // The policy is Base64 JSON holding a save-key template and an expiry 1800 seconds
            // after now, counted in epoch seconds.
            String policy = Base64.getEncoder().encodeToString(obj("bucket", "stand-in", "save-key", "/" + prefix + "/{random}{.suffix}",
                    "expiration", System.currentTimeMillis() / 1000 + 1800).toString().getBytes(UTF_8));
            return obj("upyun_form_url", "upyun/form", "upyun_policy", policy, "upyun_signature", md5(policy + "&" + UPYUN_SECRET),
                    "upyun_bucket_host", r.base + "uploads");
        }
        if (r.is("POST", "upyun/form")) {
            String policy = need(r, "policy"), name = r.p("filename") != null ? r.p("filename") : "";
            // The signature is checked before the policy is decoded, then the expiry, then whether
            // a file part is present.
            if (!md5(policy + "&" + UPYUN_SECRET).equals(r.p("signature"))) throw new Fail(403, "签名错误");
            JsonObject p = JsonParser.parseString(new String(Base64.getDecoder().decode(policy), UTF_8)).getAsJsonObject();
            if (num(p, "expiration") < System.currentTimeMillis() / 1000) throw new Fail(403, "表单已过期");
            if (r.parts.get("file") == null) throw new Fail(400, "没有文件");
            // Drops the leading "/" and fills the template: prefix "avatar", next id 105 and
            // random hex "1f3a" with file "me.jpg" give "avatar/1051f3a.jpg"; a name without a dot
            // gets ".png".
            String key = str(p, "save-key").substring(1).replace("{random}", next() + Integer.toHexString(random.nextInt()))
                    .replace("{.suffix}", name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
            files.put(key, r.parts.get("file"));
            return obj("url", "uploads/" + key);
        }
        // null means no route here matched.
        return null;
    }

    /** A status's page (its mobile_link), or a plain page titled by its path. */
    String page(Req r) {
        // The title starts as r.g[1] as set on entry; the status branch replaces it with the
        // author's nickname.
        String title = r.g[1];
        StringBuilder body = new StringBuilder();
        if (r.is("GET", "mobile/statuses/(\\d+)")) {
            JsonObject s = render(status(r.g[1]), true), parent = s.getAsJsonObject("parent");
            title = str(s.getAsJsonObject("user"), "nickname");
            body.append("<p>").append(esc(str(s, "content"))).append("</p>");
            for (JsonElement i : s.getAsJsonArray("images_urls")) {
                String url = i.getAsString();
                // Relative image URLs get a leading "/" so they resolve from the site root; http
                // URLs stay as they are.
                body.append("<img width=\"64\" src=\"").append(url.startsWith("http") ? "" : "/").append(url).append("\">");
            }
            if (parent != null) body.append("<blockquote>").append(line(parent.getAsJsonObject("user"), parent)).append("</blockquote>");
            body.append(String.format("<p>转发 %s · 评论 %s · 赞 %s</p>", s.get("children_count"), s.get("status_comments_count"),
                    s.get("status_votes_count")));
            for (JsonObject c : comments) {
                if (str(c, "status_id").equals(str(s, "id"))) body.append("<p>").append(line(user(str(c, "user_id")), c)).append("</p>");
            }
        } else if (me(r, false) != null) {
            body.append("<p>").append(esc(str(me(r, false), "nickname"))).append("</p>");
        }
        // %1$s reuses the title in the heading, and the final plain %s takes the second argument,
        // the body, which is built from parts already escaped.
        return String.format("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head>"
                + "<body><h1>%1$s</h1>%s</body></html>", esc(title), body);
    }

    private static String line(JsonObject user, JsonObject post) {
        return esc(str(user, "nickname") + "：" + str(post, "content"));
    }

    private static String esc(String s) {
        // & is replaced first so the entities added by the later replacements are not escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String next() {
        return String.valueOf(++ids);
    }

    private static String now() {
        return OffsetDateTime.now(Market.BEIJING).format(Market.TS);
    }

    static String md5(String s) {
        try {
            // Signum 1 keeps the digest positive and %032x pads it to 32 hex digits, so a digest
            // beginning with a zero byte still gives leading zeros.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not reached in normal runs.
            throw new IllegalStateException(e);
        }
    }

    private static String need(Req r, String key) {
        String v = r.p(key);
        // An empty value counts as missing, giving 422.
        if (v == null || v.isEmpty()) throw new Fail(422, "缺少参数 " + key);
        return v;
    }

    private void captcha(Req r) {
        String code = captchas.get(r.p("mobile"));
        if (code == null || !code.equals(r.p("captcha_code"))) throw new Fail(401, obj("success", false, "error", "验证码错误"));
    }

    /** The raw access token from "Authorization: Token token=<Base64 of it>", or null. */
    private static String token(Req r) {
        String h = r.ex.getRequestHeaders().getFirst("Authorization");
        try {
            // substring(12) skips "Token token="; a value that is not valid Base64 gives null, so
            // the caller is treated as signed out.
            return h != null && h.startsWith("Token token=") ? new String(Base64.getDecoder().decode(h.substring(12).trim()), UTF_8) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject me(Req r, boolean required) {
        // A null token simply finds no user id in the HashMap.
        String id = tokens.get(token(r));
        if (id == null && required) throw new Fail(401, "请先登录");
        return id == null ? null : user(id);
    }

    /** Issues a fresh token pair for the user. */
    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "id"));
        return own(u, token);
    }

    private JsonObject own(JsonObject u, String token) {
        JsonObject o = pub(u);
        o.addProperty("access_token", token);
        o.addProperty("refresh_token", md5(token));
        return o;
    }

    private JsonObject pub(JsonObject u) {
        JsonObject o = new JsonObject();
        // Copies only these fields when present, so mobile, password and wx_openid never leave the
        // server through it.
        for (String k : new String[]{"id", "nickname", "avatar_url", "bio", "region", "gender"}) if (u.has(k)) o.add(k, u.get(k));
        return o;
    }

    /** The openid that the WeChat access_token parameter was issued for; it must match the openid parameter. */
    private String wx(Req r) {
        String openid = wxTokens.get(r.p("access_token"));
        if (openid == null || !openid.equals(r.p("openid"))) {
            throw new Fail(401, obj("errcode", 40001, "errmsg", "invalid credential", "error", "微信授权无效"));
        }
        return openid;
    }

    private static JsonObject wxUser(String openid) {
        // substring(3) drops the "wx_" prefix, so openid "wx_ab12" gives nickname "微信用户ab12" and
        // image "images/wx_ab12.png".
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(3), "headimgurl", "images/" + openid + ".png");
    }

    private JsonObject byMobile(String mobile) {
        return users.stream().filter(u -> str(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    private JsonObject user(String id) {
        return users.stream().filter(u -> str(u, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "没有这个用户"));
    }

    private JsonObject status(String id) {
        return statuses.stream().filter(s -> str(s, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "没有这条动态"));
    }

    private JsonObject friendship(String follower, String followee) {
        return friendships.stream().filter(f -> str(f, "follower_id").equals(follower) && str(f, "followee_id").equals(followee))
                .findFirst().orElse(null);
    }

    /** Newest first, older than max_id and newer than since_id, per_page (20) at a time. */
    private JsonObject statusList(Req r, Predicate<JsonObject> keep) {
        int max = r.p("max_id", Integer.MAX_VALUE), since = r.p("since_id", 0);
        // Both id bounds are exclusive and ids are compared as numbers: with ids 101 to 130 and
        // max_id 125, the newest-first page holds 124 down to 105.
        return obj("statuses", statuses.stream().filter(keep).filter(s -> (int) num(s, "id") < max && (int) num(s, "id") > since)
                .sorted(Comparator.comparingDouble((JsonObject s) -> num(s, "id")).reversed()).limit(r.p("per_page", 20))
                .map(s -> render(s, true)).collect(Collectors.toList()));
    }

    /** A status as the app reads it: its user, counts, link, and its parent one level deep. */
    private JsonObject render(JsonObject s, boolean withParent) {
        String id = str(s, "id");
        // Works on a copy so the stored status keeps user_id and gains no derived fields.
        JsonObject o = s.deepCopy();
        o.remove("user_id");
        o.add("user", pub(user(str(s, "user_id"))));
        o.addProperty("status_votes_count", votes.stream().filter(v -> v.endsWith(":" + id)).count());
        o.addProperty("status_comments_count", comments.stream().filter(c -> id.equals(str(c, "status_id"))).count());
        o.addProperty("children_count", statuses.stream().filter(c -> id.equals(str(c, "parent_id"))).count());
        o.addProperty("mobile_link", "mobile/statuses/" + id);
        // Parents are rendered with withParent false, so a repost of a repost shows its parent but
        // not the grandparent.
        if (withParent && s.has("parent_id")) o.add("parent", render(status(str(s, "parent_id")), false));
        return o;
    }

    private JsonObject comment(JsonObject c) {
        JsonObject o = c.deepCopy();
        // user_id is read before it is removed from the copy; swapping these two lines would look
        // up a missing id.
        o.add("user", pub(user(str(o, "user_id"))));
        o.remove("user_id");
        return o;
    }
}
