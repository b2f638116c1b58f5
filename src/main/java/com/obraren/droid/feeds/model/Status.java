package com.obraren.droid.feeds.model;

import com.obraren.droid.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A status of the community feed as the API sends it; parent is the forwarded status.
 */
public class Status {
    public String id;
    public String content;
    public String parent_id;
    public String mobile_link;
    public List<String> images_urls;
    public Status parent;
    public User user;
    public Integer children_count;
    public Integer status_comments_count;
    public Integer status_votes_count;
    /**
     * ISO time with milliseconds and zone offset, e.g. 2016-01-05T10:20:30.000+08:00.
     */
    public String created_at;

    /**
     * 刚刚, N分钟前, N小时前 or N天前 within a week, else the date; created_at as sent when it
     * cannot be parsed.
     */
    public String getCreatePrettyTime() {
        Date date;
        try {
            // Fractions dropped and the offset written as +0800, which both Android and the JVM parse.
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(created_at
                    .replaceAll("\\.\\d+", "").replaceAll("Z$", "+0000").replaceAll(":(\\d\\d)$", "$1"));
        } catch (ParseException | NullPointerException e) {
            return created_at;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
