/*
 * Galaxy screen that reads a Challenge and a list id from its launching intent and, when a
 * challenge arrives, shows its name as the title.
 */
package com.syterel.com.android.migym.galaxy.challenge;

import com.syterel.com.android.migym.galaxy.GalaxyActivity;
import com.syterel.com.android.migym.galaxy.models.Challenge;

public class ChallengesActivity extends GalaxyActivity {

	private Challenge challenge;
	private int challengeListId;

	@Override
	public void activityInitialzation() {
		super.activityInitialzation();
		challenge = (Challenge) getIntent().getSerializableExtra("challenge_id_key");
		challengeListId = getIntent().getIntExtra("challenge_list_id", 0);
		if (challenge != null) {
			setTitle(challenge.getName());
		}
	}
}
