// Stand-in for Tencent's MMKV key-value store: Central serves MMKV as .aar files, but each call goes to
// their native libmmkv.so, built for Android (it links Android's liblog), which this JVM cannot load.
// The same calls, kept for real in one private SharedPreferences file of the app.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static Context appContext;
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        defaultInstance = null;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        if (defaultInstance == null) {
            defaultInstance = new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        return true;
    }

    public boolean encode(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return true;
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
