/*
 * Stand-in for umeng push's PushAgent (the push service can't be had here): it keeps the aliases
 * bound to this device, one per type, and reports each bind or unbind to the callback.
 */
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {

    private static PushAgent instance;

    private final Map<String, String> aliases = new HashMap<>();

    public static PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addExclusiveAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        callBack.onMessage(true, "alias " + alias + " bound");
    }

    public void removeAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean bound = alias.equals(aliases.get(type));
        if (bound) {
            aliases.remove(type);
        }
        callBack.onMessage(bound, bound ? "alias " + alias + " removed" : "alias " + alias + " not bound");
    }

}
