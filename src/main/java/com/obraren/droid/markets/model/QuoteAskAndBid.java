/*
 * Represents one price level of a buy or sell ladder as a Parcelable, so it can be passed between
 * Android components. mockAskAndBidList builds a placeholder ladder of titled but empty levels.
 * priceCompareToPrevClose tells a view whether the level's price is above, below or level with the
 * previous close.
 */
package com.obraren.droid.markets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 买卖五档以及 买卖十档
 *
 */
public class QuoteAskAndBid implements Parcelable {
    public String title;
    public Double price;
    public Integer volume;

    public Double prevClose;

    /**
     * Returns 2*size levels: asks titled 卖 size down to 卖 1, then bids 买 1 up to 买 size. With size
     * 2 the order is 卖 2, 卖 1, 买 1, 买 2, and size 0 gives an empty list.
     */
    public static List<QuoteAskAndBid> mockAskAndBidList(int size) {
        List<QuoteAskAndBid> asks = new ArrayList<>();
        List<QuoteAskAndBid> bids = new ArrayList<>();
        List<QuoteAskAndBid> asksAndBids = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QuoteAskAndBid ask = new QuoteAskAndBid();
            ask.title = "卖 " + (i + 1);
            asks.add(ask);
        }
        for (int i = 0; i < size; i++) {
            QuoteAskAndBid bid = new QuoteAskAndBid();
            bid.title = "买 " + (i + 1);
            bids.add(bid);
        }
        // Reversing the asks puts the highest-numbered ask first, so the two sides meet at 卖 1 and
        // 买 1 in the middle of the list.
        Collections.reverse(asks);
        asksAndBids.addAll(asks);
        asksAndBids.addAll(bids);
        return asksAndBids;
    }

    public int priceCompareToPrevClose() {
        // Returns 0 when there is no previous close, when the price equals it, or when the price
        // is exactly 0.00. Otherwise it returns 1 above and -1 below, so price 10.5 against
        // prevClose 10.0 gives 1.
        if(prevClose == null || price.equals(prevClose) || price.equals(0.00)) return 0;
        return price > prevClose ? 1 : -1;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes title, price and volume in that order, and the Parcel constructor must read them
        // in the same order. prevClose is not carried across, and price and volume are unboxed
        // here, so both must be set before parcelling.
        dest.writeString(this.title);
        dest.writeDouble(this.price);
        dest.writeInt(this.volume);
    }

    public QuoteAskAndBid() {
    }

    private QuoteAskAndBid(Parcel in) {
        this.title = in.readString();
        this.price = in.readDouble();
        this.volume = in.readInt();
    }

    public static final Parcelable.Creator<QuoteAskAndBid> CREATOR = new Parcelable.Creator<QuoteAskAndBid>() {
        @Override
        public QuoteAskAndBid createFromParcel(Parcel source) {
            return new QuoteAskAndBid(source);
        }

        @Override
        public QuoteAskAndBid[] newArray(int size) {
            return new QuoteAskAndBid[size];
        }
    };
}
