/*
 * Galaxy screen the schedule's action bar opens; declares nothing beyond GalaxyActivity.
 */
package com.syterel.com.android.migym.galaxy.dashboard;

import com.syterel.com.android.migym.galaxy.GalaxyActivity;

public class DashboardActivity extends GalaxyActivity {
}
