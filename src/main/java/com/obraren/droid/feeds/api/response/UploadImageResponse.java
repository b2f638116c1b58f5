/*
 * Holds an uploaded image's URL, with toString printing it in single quotes.
 */
package com.obraren.droid.feeds.api.response;

public class UploadImageResponse {
    public String image_url;

    @Override
    public String toString() {
        return "UploadImageResponse{" +
                "image_url='" + image_url + '\'' +
                '}';
    }
}
