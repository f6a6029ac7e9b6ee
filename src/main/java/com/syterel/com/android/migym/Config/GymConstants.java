package com.syterel.com.android.migym.Config;

public class GymConstants {

	/**
	 * Addresses on the gym's cloud server; %s is GymConfig's cloud directory.
	 */
	public static final String CALENDAR_ADD = "%s/calendar/add";
	public static final String GALAXY_ACTIVE_GOALS = "%s/galaxy/goals/active";
}
