/*
 * Keeps the logged-in user as one JSON entry in its own local store and caches it in memory after
 * the first read. Login state, the uid and the profile data all come from getUser, and cleanUser
 * wipes both the store and the cache.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;
import com.obraren.droid.model.User;

/**
 * The use which currently logined into app.
 */
public class UserStorage {

    public static final String NAME = "user_storage";
    public static final String USER_KEY = "UserStorage.CURRENT_USER";

    ILocalStorage<Object> localStorage;

    /**
     * Null means either not yet loaded or no user; getUser reads the store again on every call
     * while it stays null.
     */
    User currentUser;

    private ILocalStorage<Object> getStorageImp() {
        if(localStorage == null) {
            synchronized (Application.class) {
                if(localStorage == null) {
                    localStorage = DataBus.buildSingleStorage(NAME);
                }
            }
        }

        return localStorage;
    }

    /**
     * Return if logined
     * @return boolean
     */
    public boolean isLogined() {
        return getUser() != null;
    }

    public String getUid() {
        // Falls back to "unlogined", so callers always get a non-null string.
        return getUser() == null ? "unlogined" : String.valueOf(getUser().getId());
    }

    /**
     * Save user.
     *
     * @param user User
     * @return boolean
     */
    public boolean saveUser(User user){
        if(getStorageImp().saveKey(USER_KEY, user)){
            // The cache is updated only after a successful commit.
            currentUser = user;
            return true;
        }

        return false;
    }

    /**
     * Return current user.
     * @return User
     */
    public User getUser() {
        if(currentUser == null) {
            currentUser = getStorageImp().read(USER_KEY, new TypeToken<User>(){});
        }
        return currentUser;
    }

    /**
     * Remove user.
     */
    public void cleanUser() {
        // Clears every key in the user_storage store, not just USER_KEY.
        getStorageImp().removeKeyAll();
        currentUser = null;
    }
}
