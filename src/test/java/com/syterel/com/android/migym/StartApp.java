/*
 * Runs the app under Robolectric against a stub cloud server: seeds the gym database, starts the
 * schedule screen, points GymConfig at the stub and prints each class row shown.
 */
package com.syterel.com.android.migym;

import android.view.ViewGroup;
import android.widget.ListView;

import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.View.Views.ScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import stubs.GymCloudServer;

/**
 * The app's start on this machine: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        GymCloudServer server = new GymCloudServer(0, Paths.get("stubs/goals.json"));
        try {
            // Seeding comes first because building the screen reads the classes once, in
            // activityInitialzation.
            GymSeed.fill(RuntimeEnvironment.getApplication());
            ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
            // Set after setup because activityInitialzation overwrites the directory with the
            // app's own string.
            GymConfig.getInstance().setCloud_db_directory(server.url());
            System.out.println(schedule.getTitle() + " (cloud server " + server.url() + ") lists:");
            // The screen's content view is the ListView itself, so it is the first child of
            // android.R.id.content.
            ListView classes = (ListView) ((ViewGroup) schedule.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < classes.getCount(); i++) {
                System.out.println("  " + classes.getItemAtPosition(i));
            }
        } finally {
            server.stop();
        }
    }
}
