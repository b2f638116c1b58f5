/*
 * Stores values under string keys and reads them back as the type carried by a Gson TypeToken.
 */
package com.obraren.droid.data;

import com.google.gson.reflect.TypeToken;

/**
 * The local storage interface.
 */
public interface ILocalStorage<T> {

    boolean saveKey(String key, T value);

    boolean removeKey(String key);

    boolean removeKeyAll();

    <D extends T> D read(String key, TypeToken<D> typeToken);
}
