/*
 * Groups up to three IndexProduct values in fixed slots 0, 1 and 2, filled in order from the
 * arguments of newInstance; any slot with no matching argument stays null.
 */
package com.obraren.droid.ui.activity.main.tab.products.data;

import com.obraren.droid.model.IndexProduct;

public class IndexGroupData {

    private IndexProduct indexProduct0;
    private IndexProduct indexProduct1;
    private IndexProduct indexProduct2;

    public IndexProduct getIndexProduct0() {
        return indexProduct0;
    }

    public void setIndexProduct0(final IndexProduct indexProduct0) {
        this.indexProduct0 = indexProduct0;
    }

    public IndexProduct getIndexProduct1() {
        return indexProduct1;
    }

    public void setIndexProduct1(final IndexProduct indexProduct1) {
        this.indexProduct1 = indexProduct1;
    }

    public IndexProduct getIndexProduct2() {
        return indexProduct2;
    }

    public void setIndexProduct2(final IndexProduct indexProduct2) {
        this.indexProduct2 = indexProduct2;
    }

    private IndexGroupData() {
    }

    /**
     * Fills slots from the front: newInstance(a, b) sets slot 0 to a and slot 1 to b and leaves
     * slot 2 null, and any argument past the third is ignored.
     */
    public static IndexGroupData newInstance(final IndexProduct... indexProducts) {
        IndexGroupData indexGroupData = new IndexGroupData();
        // A null array, as from newInstance((IndexProduct[]) null), gives an object with all three
        // slots null instead of failing on length.
        if (indexProducts == null) {
            return indexGroupData;
        }

        if (indexProducts.length >= 1) {
            indexGroupData.setIndexProduct0(indexProducts[0]);
        }
        if (indexProducts.length >= 2) {
            indexGroupData.setIndexProduct1(indexProducts[1]);
        }
        if (indexProducts.length >= 3) {
            indexGroupData.setIndexProduct2(indexProducts[2]);
        }
        return indexGroupData;
    }

}
