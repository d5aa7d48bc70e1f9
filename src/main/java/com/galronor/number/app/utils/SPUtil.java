/*
 * Singleton over one private preferences file. Every getter and putter goes through mSp, so
 * calling any of them before init throws a NullPointerException.
 */
package com.galronor.number.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences; init(context) must run first (BaseApplication does it).
 */
public class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();
    private SharedPreferences mSp;

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The file name is the package name plus "_sp". Calling init again replaces the handle.
        mSp = context.getSharedPreferences(context.getPackageName() + "_sp", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is readable through the
        // getters at once.
        mSp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
