package com.selvevio.sdk.utils.sputil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file, named at construction.
 */
public class SPUtil {

    private final SharedPreferences sp;

    public SPUtil(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply() updates the shared in-memory copy at once and writes the file in the background.
        sp.edit().putString(key, value).apply();
    }

    public void setValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
