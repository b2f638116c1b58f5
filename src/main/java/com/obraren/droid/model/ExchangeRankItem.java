/*
 * Holds one exchange's ranking entry as read by Gson and lets it travel between Android components
 * as a Parcelable. The JSON keys short_title and products_count map to renamed fields; the other
 * fields map by their own names. The parcel write and the protected Parcel constructor move the
 * same seven fields in the same order, and toString prints them all for logging.
 */
package com.obraren.droid.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExchangeRankItem implements Parcelable {
    /**
     * id has no accessor; it is set by Gson, by direct assignment or by unparcelling.
     */
    public String id;
    public String title;
    @SerializedName("short_title") public String shortTitle;
    public String tm;
    public Double fundflow;
    @SerializedName("products_count") public Integer productCount;
    public Double gains;

    public String getTitle() {
        return title;
    }

    public String getTm() {
        return tm;
    }

    public Double getFundflow() {
        return fundflow;
    }

    public Integer getProductCount() {
        return productCount;
    }

    public Double getGains() {
        return gains;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public void setFundflow(Double fundflow) {
        this.fundflow = fundflow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setProductCount(Integer productCount) {
        this.productCount = productCount;
    }

    public void setGains(Double gains) {
        this.gains = gains;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.shortTitle);
        dest.writeString(this.tm);
        // writeValue is used for the boxed numbers so that a null fundflow, productCount or gains
        // survives the round trip; writeDouble and writeInt would unbox them.
        dest.writeValue(this.fundflow);
        dest.writeValue(this.productCount);
        dest.writeValue(this.gains);
    }

    public ExchangeRankItem() {
    }

    /**
     * Reads the four strings, then the three boxed values, in the exact write order. Changing
     * either side alone shifts every later field.
     */
    protected ExchangeRankItem(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.shortTitle = in.readString();
        this.tm = in.readString();
        this.fundflow = (Double) in.readValue(Double.class.getClassLoader());
        this.productCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.gains = (Double) in.readValue(Double.class.getClassLoader());
    }

    public static final Creator<ExchangeRankItem> CREATOR = new Creator<ExchangeRankItem>() {
        @Override
        public ExchangeRankItem createFromParcel(Parcel source) {
            return new ExchangeRankItem(source);
        }

        @Override
        public ExchangeRankItem[] newArray(int size) {
            return new ExchangeRankItem[size];
        }
    };

    @Override
    public String toString() {
        return "ExchangeRankItem{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", shortTitle='" + shortTitle + '\'' +
                ", tm='" + tm + '\'' +
                ", fundflow=" + fundflow +
                ", productCount=" + productCount +
                ", gains=" + gains +
                '}';
    }
}
