/*
 * Declares a Galaxy screen that adds nothing to GalaxyActivity's behaviour.
 */
package com.syterel.com.android.migym.galaxy.account;

import com.syterel.com.android.migym.galaxy.GalaxyActivity;

public class LoginActivity extends GalaxyActivity {
}
