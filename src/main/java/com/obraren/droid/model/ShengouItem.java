/*
 * Carries one Shengou record as plain public fields that other code assigns and reads directly,
 * for example ShengouFutureListItemViewHolder.render. Parcelable support lets an instance be
 * written to and rebuilt from a Parcel: writeToParcel and the Parcel constructor must handle the
 * fields in the same order, and Android rebuilds the object through CREATOR.
 */
package com.obraren.droid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShengouItem implements Parcelable {
    public String id;
    public String shengou_date;
    public String trade_date;
    public String win_date;
    public String return_date;
    public int shengou_quantity;
    public int ruku_quantity;
    public String coefficient;
    /**
     * Boxed so a missing value can stay null; writeValue records that null and readValue restores
     * it.
     */
    public Double win_money;
    public Double price;
    public String code;
    public String title;
    public String url_slug;
    public String exchange_short_title;
    public Double cached_total_gains;

    public ShengouItem() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same fifteen values
        // in the same sequence, so adding or moving a field means changing both places.
        dest.writeString(this.id);
        dest.writeString(this.shengou_date);
        dest.writeString(this.trade_date);
        dest.writeString(this.win_date);
        dest.writeString(this.return_date);
        // writeValue autoboxes each int and stores a type tag ahead of it, matching the readValue
        // calls that read it back.
        dest.writeValue(this.shengou_quantity);
        dest.writeValue(this.ruku_quantity);
        dest.writeString(this.coefficient);
        dest.writeValue(this.win_money);
        dest.writeValue(this.price);
        dest.writeString(this.code);
        dest.writeString(this.title);
        dest.writeString(this.url_slug);
        dest.writeString(this.exchange_short_title);
        dest.writeValue(this.cached_total_gains);
    }

    protected ShengouItem(Parcel in) {
        this.id = in.readString();
        this.shengou_date = in.readString();
        this.trade_date = in.readString();
        this.win_date = in.readString();
        this.return_date = in.readString();
        // readValue returns the Integer written above, which is then unboxed; the ints were never
        // null when written, so it has a value.
        this.shengou_quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ruku_quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.coefficient = in.readString();
        this.win_money = (Double) in.readValue(Double.class.getClassLoader());
        this.price = (Double) in.readValue(Double.class.getClassLoader());
        this.code = in.readString();
        this.title = in.readString();
        this.url_slug = in.readString();
        this.exchange_short_title = in.readString();
        this.cached_total_gains = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this static field; newArray supplies typed arrays for
     * parcelled lists.
     */
    public static final Parcelable.Creator<ShengouItem> CREATOR = new Parcelable.Creator<ShengouItem>() {
        @Override
        public ShengouItem createFromParcel(Parcel source) {
            return new ShengouItem(source);
        }

        @Override
        public ShengouItem[] newArray(int size) {
            return new ShengouItem[size];
        }
    };

    @Override
    public String toString() {
        return "ShengouItem{" +
                "id='" + id + '\'' +
                ", shengou_date='" + shengou_date + '\'' +
                ", trade_date='" + trade_date + '\'' +
                ", win_date='" + win_date + '\'' +
                ", return_date='" + return_date + '\'' +
                ", shengou_quantity=" + shengou_quantity +
                ", ruku_quantity=" + ruku_quantity +
                ", coefficient='" + coefficient + '\'' +
                ", win_money=" + win_money +
                ", price=" + price +
                ", code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", url_slug='" + url_slug + '\'' +
                ", exchange_short_title='" + exchange_short_title + '\'' +
                ", cached_total_gains=" + cached_total_gains +
                '}';
    }
}
