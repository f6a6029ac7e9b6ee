/*
 * A Galaxy screen that adds nothing to GalaxyActivity.
 */
package com.syterel.com.android.migym.galaxy.goal;

import com.syterel.com.android.migym.galaxy.GalaxyActivity;

public class GoalCenterActivity extends GalaxyActivity {
}
