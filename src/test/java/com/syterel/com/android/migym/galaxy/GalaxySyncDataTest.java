/*
 * Checks the sync that GalaxyActivity screens run on a resume after the first one. The sync
 * fetches active goals from a local HTTP server into the goals table while showing a progress
 * dialog, sets a static completion flag, and restarts the screen. The server returns only the
 * goals in stubs/goals.json whose remaining_days is above 0; each test clears the flag and runs
 * AsyncTasks inline.
 */
package com.syterel.com.android.migym.galaxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.GoalTableMetaData;
import com.syterel.com.android.migym.galaxy.account.LoginActivity;
import com.syterel.com.android.migym.galaxy.goal.GoalCenterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;

import stubs.GymCloudServer;

@RunWith(RobolectricTestRunner.class)
public class GalaxySyncDataTest {

    private GymCloudServer server;

    @Before
    public void start() throws Exception {
        server = new GymCloudServer(0, Paths.get("stubs/goals.json"));
        GymConfig.getInstance().setCloud_db_directory(server.url());
        // The flag is static and persists between tests, so it is cleared here; a value of 1 is
        // expected to block any further sync.
        GalaxySyncData.isSyncCompleted = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static GalaxyActivity resumeAgain(Class<? extends GalaxyActivity> type) {
        ActivityController<? extends GalaxyActivity> controller = Robolectric.buildActivity(type).setup();
        // Setup has already resumed the screen once; the pause and the second resume start the
        // sync, and idling runs its posted result.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String goalNames() {
        return GalaxyProviderTest.read(GoalTableMetaData.CONTENT_URI, GoalTableMetaData.GOAL_NAME);
    }

    @Test
    public void laterResumeOfAListedScreenStoresTheActiveGoalsAndRestartsIt() {
        GalaxyActivity goalCenter = resumeAgain(GoalCenterActivity.class);

        // Only the two active goals are stored, and the screen finishes and starts itself again to
        // show them.
        assertEquals("10 hours;Burn 5000 kcal;", goalNames());
        assertEquals(1, GalaxySyncData.isSyncCompleted);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(goalCenter.isFinishing());
        assertEquals(GoalCenterActivity.class.getName(),
                shadowOf(goalCenter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSyncOffTheListOrAfterCompletionAndAFailedFetchChangesNothing() {
        // LoginActivity is expected not to sync, so no dialog appears.
        resumeAgain(LoginActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        GalaxySyncData.isSyncCompleted = 1;
        resumeAgain(GoalCenterActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        GalaxySyncData.isSyncCompleted = 0;
        // The server has no handler under this path, so the fetch fails: the dialog is hidden,
        // nothing is stored, the flag stays 0 and the screen is not restarted.
        GymConfig.getInstance().setCloud_db_directory(server.url() + "/missing");
        GalaxyActivity goalCenter = resumeAgain(GoalCenterActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", goalNames());
        assertEquals(0, GalaxySyncData.isSyncCompleted);
        assertFalse(goalCenter.isFinishing());
    }
}
