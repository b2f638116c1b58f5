/*
 * Holds one page of past ShengouItem entries returned by getPassedList.
 */
package com.obraren.droid.network.response;

import com.obraren.droid.model.ShengouItem;

import java.util.List;

public class ShengouListResponse {

    public List<ShengouItem> data;
}
