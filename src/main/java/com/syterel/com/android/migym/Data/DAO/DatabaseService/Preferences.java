/*
 * Keeps the share-prompt counter and the stop-asking flag in one private shared-preferences file,
 * each read with a default and written asynchronously by apply.
 */
package com.syterel.com.android.migym.Data.DAO.DatabaseService;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the share prompt was shown, and whether the user asked it to stop.
 */
public class Preferences {

    private static final String PREFS_NAME = "migym_preferences";
    private static final String SHARE_COUNT = "share_count";
    private static final String STOP_ASK_CLICKED = "stop_ask_clicked";

    /**
     * Each call looks the file up by name, so all methods share one store.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until saveShareCount has stored a value.
     */
    public static int getShareCount(Context context) {
        return prefs(context).getInt(SHARE_COUNT, 0);
    }

    public static void saveShareCount(int shareCount, Context context) {
        prefs(context).edit().putInt(SHARE_COUNT, shareCount).apply();
    }

    public static boolean isClickedStopAskBtn(Context context) {
        return prefs(context).getBoolean(STOP_ASK_CLICKED, false);
    }

    /**
     * Only ever writes true; this class offers no way to clear the flag.
     */
    public static void saveTheClickStopAskBtn(Context context) {
        prefs(context).edit().putBoolean(STOP_ASK_CLICKED, true).apply();
    }
}
