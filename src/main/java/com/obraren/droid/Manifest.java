/*
 * Holds the app's custom permission name as a constant for code references.
 */
package com.obraren.droid;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.obraren.droid.permission.JPUSH_MESSAGE";
    }
}
