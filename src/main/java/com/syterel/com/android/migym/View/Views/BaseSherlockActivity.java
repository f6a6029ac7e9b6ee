package com.syterel.com.android.migym.View.Views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syterel.com.android.migym.Config.Utilities;

/**
 * Base of every screen: records the current screen and lets the subclass set itself up.
 */
public abstract class BaseSherlockActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utilities.currentActivity = this;
		activityInitialzation();
	}

	public abstract void activityInitialzation();

	public abstract void refreshScreen();

	public Activity getCurrentContext() {
		return this;
	}

	protected boolean shouldGoHomeOnBackPress() {
		return false;
	}

	/**
	 * When the screen asks for it, back brings the launch screen to the front instead of leaving.
	 */
	@Override
	public void onBackPressed() {
		if (shouldGoHomeOnBackPress()) {
			Intent home = getPackageManager().getLaunchIntentForPackage(getPackageName());
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(home);
			finish();
		} else {
			super.onBackPressed();
		}
	}
}
