/*
 * Names image MIME types and maps one to a file suffix.
 */
package com.obraren.droid.model;

/**
 * MIME 类型
 */
public class MimeType {
    public static final String NOT_FOUND = "error";
    public static final String GIF = "image/gif";
    public static final String PNG = "image/png";
    public static final String JPEG = "image/jpeg";
    public static final String WEBP = "image/webp";

    /**
     * Matches case-insensitively: gif, png and jpeg map to their own suffixes. webp, error, any
     * other string and null all fall back to jpg.
     */
    public static String getImageSuffix(String mimeType) {
        if (MimeType.GIF.equalsIgnoreCase(mimeType)) {
            return "gif";
        } else if (MimeType.PNG.equalsIgnoreCase(mimeType)) {
            return "png";
        } else if (MimeType.JPEG.equalsIgnoreCase(mimeType)) {
            return "jpeg";
        }
        return "jpg";
    }
}
