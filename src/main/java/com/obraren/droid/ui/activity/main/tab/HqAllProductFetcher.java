/*
 * Loads one exchange's board list on a background task and posts it on the default EventBus as an
 * HqBoardListLoadEvent tagged with a fresh task id. getCurrentCode returns the newest id, so a
 * receiver can compare it with an event's refresh tag and drop results of older calls.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.obraren.droid.data.DataBus;
import com.obraren.droid.event.MarkedHeaderFetchedEvent;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.support.sync.AsyncHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HqAllProductFetcher implements HqProductFetcher {

    private String lastetTaskId;
    private HqExchange exchange;

    public void setExchange(@Nullable HqExchange exchange) {
        this.exchange = exchange;
    }

    @Override
    public void getData() {
        lastetTaskId = String.valueOf(new Random().nextInt()) + hashCode();
        // Copied to a final local because a later getData call can overwrite lastetTaskId before
        // this task runs.
        final String taskId = lastetTaskId;

        AsyncHelper.start(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {

                String code = "";
                if (exchange != null) {
                    code = exchange.getUrlSlug();
                }

                HqBoardListLoadEvent event =
                        new HqBoardListLoadEvent(DataBus.genDataServer().getHqExchangeBoardList(code), taskId);

                if (event.getExchanges() != null && !event.getExchanges().isEmpty()) {
                    DataBus.genDataServer().saveAllExchanges(event.getExchanges());
                    // Seeds the tab list only once, with the whole-market entry plus at most four
                    // exchanges; for example, 7 returned exchanges give 5 tabs.
                    if (!DataBus.genDataServer().isTabledExchangeInited()) {
                        List<HqExchange> exchanges = new ArrayList<>();
                        exchanges.add(HqExchange.getWhole());
                        for (int x = 0; x < Math.min(event.getExchanges().size(), 4); x++) {
                            exchanges.add(event.getExchanges().get(x));
                        }
                        DataBus.genDataServer().saveTabledExchanges(exchanges);
                        EventBus.getDefault().post(new MarkedHeaderFetchedEvent(exchanges));
                    }
                }

                // Posted on every run, even when no exchanges came back.
                EventBus.getDefault().post(event);


                return null;
            }
        });
    }

    @Override
    public String getCurrentCode() {
        return lastetTaskId;
    }


}
