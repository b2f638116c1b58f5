/*
 * Holds one shared set of data objects and hands them out: a user store, an application store, a
 * remote API client, a data service and the cache directory manager. The static gen helpers go
 * through getInstance, so callers reach the same objects without keeping a reference.
 */
package com.obraren.droid.data;

public class DataBus {
    /**
     * Set once by getInstance; volatile so the double-checked creation publishes a fully built
     * instance.
     */
    public static volatile DataBus GLOBAL_DATA_CONTEXT;

    private UserStorage      mUserStorage = new UserStorage();
    private ApplicationStorage mApplicationStorage = new ApplicationStorage();
    private Api            api = new Api();
    private DataServer      mDataServer = new DataServer();
    private CacheFloaderManager mCacheFloaderManager;

    public static DataBus getInstance() {
        if (GLOBAL_DATA_CONTEXT == null) {
            synchronized (DataBus.class) {
                if (GLOBAL_DATA_CONTEXT == null) {
                    GLOBAL_DATA_CONTEXT = new DataBus();
                }
            }
        }
        return GLOBAL_DATA_CONTEXT;
    }

    public DataBus() {
        // Binds to the CacheFloaderManager singleton rather than making a new manager.
        mCacheFloaderManager = CacheFloaderManager.getInstance();
    }

    /**
     * ----------------------------------------remote-----------------------------------------------
     */
    protected Api getRemoteServer() {
        return api;
    }

    protected static Api genRemoteServer() {
        return getInstance().getRemoteServer();
    }

    /**
     * ----------------------------------------localStorage---------------------------------------------
     */
    protected UserStorage getUserStorage() {
        return mUserStorage;
    }

    protected static UserStorage genUserStorage() {
        return getInstance().getUserStorage();
    }

    protected ApplicationStorage getApplicationStorage() { return mApplicationStorage; }

    protected static ApplicationStorage genApplicationStorage() { return getInstance().getApplicationStorage(); }

    /**
     * ----------------------------------------dataServer---------------------------------------------
     */
    public DataServer getDataServer() {
        return mDataServer;
    }

    public static DataServer genDataServer() {
        return getInstance().getDataServer();
    }

    /**
     * Returns a new store on each call; UserStorage and ApplicationStorage each keep the one they
     * get.
     */
    public static ILocalStorage<Object> buildSingleStorage(String storageName) {
        return new LocalStorageImpl(storageName);
    }

    public static CacheFloaderManager getCacheFloaderManager() { return getInstance().mCacheFloaderManager; }
}
