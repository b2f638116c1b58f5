/*
 * Contract for starting a background load and reporting the newest load's tag.
 */
package com.obraren.droid.ui.activity.main.tab;

public interface HqProductFetcher {
    void getData();
    String getCurrentCode();
}
