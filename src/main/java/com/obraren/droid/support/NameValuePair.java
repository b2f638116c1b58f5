/*
 * Both fields are final and set only in the constructors.
 */
package com.obraren.droid.support;

/**
 * A label and its shown value.
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * A null Integer shows as "--"; any other is its decimal text, so 42 becomes "42".
     */
    public NameValuePair(String name, Integer value) {
        this(name, value == null ? "--" : String.valueOf(value));
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
