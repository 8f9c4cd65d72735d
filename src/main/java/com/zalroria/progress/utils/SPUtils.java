/*
 * Thin static wrappers over the private SharedPreferences file named by PREFERENCES_DIR, opened
 * from the given Context on each call. The save methods use apply and return at once, while
 * clearSp and removeSp use commit and report whether the write succeeded. Getters fall back to an
 * empty string or to the caller's default when the key is absent. init instead stores the app's
 * default preferences, a different file, in sp.
 */
package com.zalroria.progress.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPUtils {
    public static final String PREFERENCES_DIR = "sp_vip_pos";
    private static SharedPreferences sp;
    public static String UNREAD = "unRead";
    public static final String SP_CITY = "sp_location_city";
    public static final String SP_LAT = "sp_location_lat";
    public static final String SP_LNG = "sp_location_lng";
    public static final String SP_ADDRESS = "sp_location_address";
    public static final String SP_WELCOME = "sp_welcome_first";


    public static void init(Context context){
        sp = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveSp(Context context, String key, String value){
        context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getSp(Context context, String key){
        // A missing key reads as an empty string, so a stored empty value and no value look the
        // same.
        return context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean clearSp(Context context){
        // commit writes synchronously and returns false if the write failed.
        return context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static boolean removeSp(Context context, String key){
        return context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * The Boolean is unboxed for putBoolean, so a null value throws NullPointerException.
     */
    public static void saveSpBoolean(Context context, String key, Boolean value){
        context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
    /**
     * defaultV is unboxed for getBoolean, so a null default throws NullPointerException.
     */
    public static Boolean getSpBoolean(Context context, String key, Boolean defaultV){
        return context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).getBoolean(key, defaultV);
    }
    public static void saveSpInt(Context context, String key, int value){
        context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
    public static int getSpInt(Context context, String key, int defaultV){
        return context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).getInt(key, defaultV);
    }

    public static void evict(Context context, String key){
        context.getSharedPreferences(PREFERENCES_DIR, Context.MODE_PRIVATE).edit().clear().apply();
    }

}
