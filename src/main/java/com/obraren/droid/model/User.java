/*
 * Carries a user between screens as a Parcelable. writeToParcel and the Parcel constructor walk
 * the fields in one fixed order, and CREATOR rebuilds instances from that order.
 */
package com.obraren.droid.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of the app as the API sends it, with the tokens issued at login.
 */
public class User implements Parcelable {
    public String id;
    public String nickname;
    public String avatar_url;
    public String bio;
    public String region;
    public String password;
    public boolean gender;
    public String access_token;
    public String refresh_token;

    public User() {
    }

    /**
     * Reads must match writeToParcel field for field. A new field goes at the same place in both,
     * or every later value shifts.
     */
    protected User(Parcel in) {
        id = in.readString();
        nickname = in.readString();
        avatar_url = in.readString();
        bio = in.readString();
        region = in.readString();
        password = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        gender = in.readByte() != 0;
        access_token = in.readString();
        refresh_token = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickname);
        dest.writeString(avatar_url);
        dest.writeString(bio);
        dest.writeString(region);
        dest.writeString(password);
        dest.writeByte((byte) (gender ? 1 : 0));
        dest.writeString(access_token);
        dest.writeString(refresh_token);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR field; Android finds it by reflection when it
     * unparcels a User.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
