/*
 * Builds ScheduleActivity over seeded gym data and checks that its list holds one row per class,
 * shown as name, weekday and time, and that the menu's first item, Galaxy, starts
 * DashboardActivity.
 */
package com.syterel.com.android.migym.View.Views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ListView;

import com.syterel.com.android.migym.GymSeed;
import com.syterel.com.android.migym.galaxy.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Test
    public void launcherListsTheGymClassesAndOpensGalaxyFromItsMenu() throws Exception {
        GymSeed.fill(RuntimeEnvironment.getApplication());
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();

        ListView classes = (ListView) ((ViewGroup) schedule.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, classes.getCount());
        // Rows are expected as name, weekday and 12-hour time, with Spin's asterisk kept.
        assertEquals("Spin* - Monday 6:00 PM", classes.getItemAtPosition(0));
        assertEquals("Yoga - Tuesday 7:30 AM", classes.getItemAtPosition(1));

        // RoboMenu lets the test build the options menu without a toolbar and select its item
        // directly.
        RoboMenu menu = new RoboMenu(schedule);
        schedule.onCreateOptionsMenu(menu);
        assertEquals("Galaxy", menu.getItem(0).getTitle());
        schedule.onOptionsItemSelected(menu.getItem(0));
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());
    }
}
