/*
 * Declares one no-argument start() method for implementers to provide.
 */
package com.obraren.droid.support.sync;

public interface IAsyncJob {
    void start();
}
