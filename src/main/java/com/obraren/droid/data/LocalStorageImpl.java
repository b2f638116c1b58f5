package com.obraren.droid.data;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.obraren.droid.Application;

import java.util.Date;

/**
 * The local storage implementation.
 */
public class LocalStorageImpl implements ILocalStorage<Object> {

    /**
     * One editor is reused for every write. Each write commits synchronously and reports whether
     * it reached disk.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences settings;

    private Gson gson;

    public LocalStorageImpl(String name){
        settings = Application.getInstance().getSharedPreferences(name, android.content.Context.MODE_PRIVATE);
        editor = settings.edit();
        GsonBuilder gsonbuilder = new GsonBuilder();
        // Dates go through DateTypeAdapter instead of Gson's default date handling.
        gsonbuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        gson = gsonbuilder.create();
    }

    /**
     * Save value.
     *
     * @param key String
     * @param value Object
     * @return boolean
     */
    @Override
    public boolean saveKey(String key, Object value) {
        // Every value is stored as a JSON string, including primitives such as Integer and
        // Boolean.
        editor.putString(key, gson.toJson(value));
        return editor.commit();
    }

    /**
     * Remove value.
     *
     * @param key String
     * @return boolean
     */
    @Override
    public boolean removeKey(String key) {
        editor.remove(key);
        return editor.commit();
    }

    @Override
    public boolean removeKeyAll() {
        editor.clear();
        return editor.commit();
    }

    /**
     * Read value.
     *
     * @param key String
     * @return the stored value, or null if absent
     */
    @Override
    public <D> D read(String key, TypeToken<D> typeToken) {
        // A missing key yields a null string, and Gson then returns null.
        return gson.fromJson(settings.getString(key, null),typeToken.getType());
    }
}
