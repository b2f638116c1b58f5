/*
 * Stand-in for umeng update's configuration.
 */
package com.umeng.update;

public class UpdateConfig {

    public static void setDebug(boolean debug) {
    }
}
