/*
 * Flattens a loaded board list into one row list for the board adapter: an HqBoard header before
 * each non-empty section, followed by that section's items. Sections come in a fixed order: index
 * quotes, boards, descending ranks, ascending ranks, then turnover ranks. Headers get indexes 0,
 * 1, 2 and so on in the order they are added, so skipped sections leave no gaps.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.support.annotation.Nullable;
import android.util.Log;

import com.obraren.droid.model.HqCompositeBoardList;
import com.obraren.droid.model.HqExchange;
import com.obraren.droid.model.HqExchangeBoardList;
import com.obraren.droid.model.IndexProduct;
import com.obraren.droid.ui.activity.main.tab.products.data.HqBoard;
import com.obraren.droid.ui.activity.main.tab.products.data.IndexGroupData;

import java.util.ArrayList;
import java.util.List;

public class HqBoardListLoadEvent {

    List<Object> mDatas;
    String refreshTag;
    List<HqExchange> exchanges;

    public String getRefreshTag() {
        return refreshTag;
    }

    public List<HqExchange> getExchanges() {
        return exchanges;
    }

    public List<Object> getDatas() {
        return mDatas;
    }

    /**
     * A null products gives an empty row list, and exchanges stays null unless a composite list
     * carries some.
     */
    public HqBoardListLoadEvent(@Nullable HqExchangeBoardList products, String refreshTag) {

        List<Object> groupedList = new ArrayList<>();
        if (products != null) {
            Log.d(getClass().getSimpleName(), "LOAD PRODUCT DATA");

            int index = 0;
            if (!isEmpty(products.getExchangeIndexs())) {
                // A composite list gets a different index header title, and every one of its index
                // products is switched to show com instead of its name.
                boolean isSummary = products instanceof HqCompositeBoardList;
                groupedList.add(HqBoard.newInstance(isSummary ? "综合指数" : "指数", index++));
                if (isSummary) {
                    for (IndexProduct indexProduct : products.getExchangeIndexs()) {
                        indexProduct.setShowComInsteadOfName(true);
                    }
                }
                // Packs index products three to a row and pads with null; for example, 7 products
                // give (0,1,2), (3,4,5) and (6,null,null).
                for (int x = 0; x < products.getExchangeIndexs().size(); x += 3) {
                    groupedList.add(IndexGroupData.newInstance(products.getExchangeIndexs().get(x),
                            x + 1 < products.getExchangeIndexs().size() ? products.getExchangeIndexs().get(x + 1) : null,
                            x + 2 < products.getExchangeIndexs().size() ? products.getExchangeIndexs().get(x + 2) : null
                    ));
                }
            }

            if (products instanceof HqCompositeBoardList) {
                HqCompositeBoardList summaryProducts = (HqCompositeBoardList) products;
                if (!isEmpty(summaryProducts.getBoards())) {
                    groupedList.add(HqBoard.newInstance("板块", index++));
                    groupedList.addAll(summaryProducts.getBoards());
                }
                // Exchanges come only from a composite list and only when it has some;
                // HqAllProductFetcher saves them from here.
                if (!(isEmpty(summaryProducts.getExchanges()))) {
                    exchanges = summaryProducts.getExchanges();
                }
            }
            if (!isEmpty(products.getDescRanks())) {
                groupedList.add(HqBoard.newInstance("涨幅榜", index++));
                groupedList.addAll(products.getDescRanks());
            }

            if (!isEmpty(products.getAscRanks())) {
                groupedList.add(HqBoard.newInstance("跌幅榜", index++));
                groupedList.addAll(products.getAscRanks());
            }

            if (!isEmpty(products.getTurnoverRanks())) {
                groupedList.add(HqBoard.newInstance("换手率榜", index++));
                groupedList.addAll(products.getTurnoverRanks());
            }
        }

        this.mDatas = groupedList;
        this.refreshTag = refreshTag;
    }

    /**
     * Treats null the same as empty, so a missing section is skipped.
     */
    public boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }


    /**
     * Takes a ready row list as it is, adding no headers and leaving exchanges null.
     */
    public HqBoardListLoadEvent(@Nullable List mDatas, String refreshTag) {
        this.mDatas = mDatas;
        this.refreshTag = refreshTag;
    }

}
