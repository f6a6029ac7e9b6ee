/*
 * Builds the launch screen in code as one ListView. activityInitialzation records the cloud
 * directory, wires taps and calls refreshScreen, which reads all classes through GymManager and
 * shows one text row per class. The events list and the adapter rows share indexes, so a tapped
 * position maps straight to its Event.
 */
package com.syterel.com.android.migym.View.Views;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syterel.com.android.migym.Business.GymManager;
import com.syterel.com.android.migym.Data.Info.Event;
import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.Utility.CalenderEvents;
import com.syterel.com.android.migym.galaxy.dashboard.DashboardActivity;
import com.syterel.com.migym.ElmwoodFC.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launch screen: the gym's classes from the local gym database. Tapping a class adds it to the
 * calendar; the action bar leads to the Galaxy screens.
 */
public class ScheduleActivity extends BaseSherlockActivity {

	private ListView classList;
	private List<Event> events;

	@Override
	public void activityInitialzation() {
		// Runs each time this screen is created, overwriting any directory set earlier.
		GymConfig.getInstance().setCloud_db_directory(getString(R.string.cloud_db_directory));
		classList = new ListView(this);
		setContentView(classList);
		classList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CalenderEvents calenderEvents = new CalenderEvents(ScheduleActivity.this);
				// position indexes the events field from the latest refreshScreen, which is in the
				// same order as the rows shown.
				calenderEvents.addToCalender(events.get(position));
				calenderEvents.saveShareCountToPreference();
			}
		});
		refreshScreen();
	}

	@Override
	public void refreshScreen() {
		events = GymManager.getInstance(this).readEvents();
		List<String> rows = new ArrayList<String>();
		for (Event event : events) {
			// For example, class Yoga on Monday at 09:00 shows as "Yoga - Monday 09:00".
			rows.add(event.getClassName() + " - " + event.getDayOfWeek() + " " + event.getStartTime());
		}
		classList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.schedule_galaxy).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item opens the Galaxy dashboard; which item was picked is not checked.
		startActivity(new Intent(this, DashboardActivity.class));
		return true;
	}
}
