/*
 * Carries a loaded list of saved product quotes to whoever receives the event.
 */
package com.obraren.droid.ui.activity.main.tab;

import android.support.annotation.Nullable;

import com.obraren.droid.model.ProductQuote;

import java.util.ArrayList;
import java.util.List;

public class HqSavedProductsLoadedEvent {
    List<ProductQuote> savedProducts = new ArrayList<>();

    public HqSavedProductsLoadedEvent(@Nullable List<ProductQuote> savedProducts) {
        // The argument replaces the initial empty list, so passing null makes getSavedProducts
        // return null.
        this.savedProducts = savedProducts;
    }

    public List<ProductQuote> getSavedProducts() {
        return savedProducts;
    }
}
