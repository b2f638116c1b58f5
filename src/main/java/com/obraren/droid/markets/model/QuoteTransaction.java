/*
 * Holds one trade record with time, price and volume, made Parcelable so lists of trades can be
 * passed between Android components. mockTransactionList fills a list with blank records.
 */
package com.obraren.droid.markets.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细 逐条成交
 */
public class QuoteTransaction implements Parcelable {

    public Long business_time;
    public Double price;
    public Integer volume;

    /**
     * Creates size records with every field null; a size of 0 or less yields an empty list.
     */
    public static List<QuoteTransaction> mockTransactionList(int size) {
        List<QuoteTransaction> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            QuoteTransaction transaction = new QuoteTransaction();
            list.add(transaction);
        }
        return list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the private Parcel constructor: time, price, volume. Each
        // boxed field is unboxed on write, so each must be set before the record is parcelled.
        dest.writeLong(this.business_time);
        dest.writeDouble(this.price);
        dest.writeInt(this.volume);
    }

    public QuoteTransaction() {
    }

    private QuoteTransaction(Parcel in) {
        this.business_time = in.readLong();
        this.price = in.readDouble();
        this.volume = in.readInt();
    }

    public static final Parcelable.Creator<QuoteTransaction> CREATOR = new Parcelable.Creator<QuoteTransaction>() {
        @Override
        public QuoteTransaction createFromParcel(Parcel source) {
            return new QuoteTransaction(source);
        }

        @Override
        public QuoteTransaction[] newArray(int size) {
            return new QuoteTransaction[size];
        }
    };
}
