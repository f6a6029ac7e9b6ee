/*
 * Static helpers: brand and button-text colours read through the screen in currentActivity, and
 * the device's Android ID.
 */
package com.syterel.com.android.migym.Config;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.syterel.com.migym.ElmwoodFC.R;

public class Utilities {

	/**
	 * The screen created most recently; BaseSherlockActivity sets it in onCreate.
	 */
	public static Activity currentActivity;

	/**
	 * Throws NullPointerException if called before any screen's onCreate has set currentActivity.
	 */
	public static int brandColor() {
		return currentActivity.getResources().getColor(R.color.brand_color);
	}

	public static int textColor() {
		return currentActivity.getResources().getColor(R.color.button_text_color);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
