package com.lanmevik.media.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference file. getInstance opens it; until then reads give the default and writes
 * are dropped. Values keep their type (String, Boolean, Integer, Long, Float).
 */
public class PandaSharedPreference {

    private static PandaSharedPreference sInstance;
    private static SharedPreferences sPrefs;

    public static synchronized PandaSharedPreference getInstance(Context context, String name) {
        if (sInstance == null) {
            sPrefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
            sInstance = new PandaSharedPreference();
        }
        return sInstance;
    }

    public static void putData(String key, Object value) {
        if (sPrefs == null) {
            return;
        }
        SharedPreferences.Editor editor = sPrefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object getData(String key, Object defValue) {
        if (sPrefs == null) {
            return defValue;
        }
        if (defValue instanceof Boolean) {
            return sPrefs.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sPrefs.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sPrefs.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sPrefs.getFloat(key, (Float) defValue);
        }
        return sPrefs.getString(key, (String) defValue);
    }
}
