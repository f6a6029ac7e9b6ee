/*
 * Drives ScheduleActivity under Robolectric and checks what a tap on a class in its list produces:
 * a calendar insert recorded by the shadow content resolver, a toast, a form POST to a local HTTP
 * server, and a share prompt. Setup fixes the default zone to Asia/Tokyo and the device id to
 * device-7, so event times and posted fields are predictable. It also runs AsyncTasks inline on
 * the calling thread and seeds gym data before the activity is built; teardown stops the server
 * and restores the zone. The helpers tap a list row, collect the inserted ContentValues in order,
 * and turn a wall-clock time in a named zone into epoch milliseconds.
 */
package com.syterel.com.android.migym.Utility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syterel.com.android.migym.Data.DAO.SQL.GymSqlDAO;
import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.GymSeed;
import com.syterel.com.android.migym.View.Views.ScheduleActivity;
import com.syterel.com.migym.ElmwoodFC.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubs.GymCloudServer;

@RunWith(RobolectricTestRunner.class)
public class CalenderEventsTest {

    /**
     * Local HTTP server on a free port with no goals file; it appends each add-to-calendar form it
     * receives to classesAdded, which the tests read back.
     */
    private GymCloudServer server;
    private ScheduleActivity schedule;
    private ListView classes;
    /**
     * Default zone from before setup, put back in stop so that later tests do not run in Tokyo
     * time.
     */
    private TimeZone deviceZone;

    @Before
    public void launch() throws Exception {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        server = new GymCloudServer(0, null);
        // Makes AsyncTask work run synchronously, so a server call started by a tap has finished
        // before tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-7");
        GymSeed.fill(RuntimeEnvironment.getApplication());
        schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // The list is the first child of the content frame; tests address rows by position, 0 for
        // Spin and 1 for Yoga in the seeded data.
        classes = (ListView) ((ViewGroup) schedule.findViewById(android.R.id.content)).getChildAt(0);
        // Set after the activity is built; later taps post their forms to this address.
        GymConfig.getInstance().setCloud_db_directory(server.url());
    }

    @After
    public void stop() {
        server.stop();
        TimeZone.setDefault(deviceZone);
    }

    private void tap(int position) {
        // Passes a null view and uses the position as the row id; idling the main looper
        // afterwards runs the toasts and dialogs that the click posts.
        classes.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ContentValues> calendarInserts() {
        // Robolectric's resolver shadow keeps every insert call; only the ContentValues are kept,
        // in call order.
        return shadowOf(schedule.getContentResolver()).getInsertStatements()
                .stream().map(statement -> statement.getContentValues()).toList();
    }

    /**
     * Parses the wall clock in the given zone, not the default one, so expected instants do not
     * depend on the Tokyo default set in launch; for example, 18:00 in a zone six hours behind UTC
     * gives midnight UTC of the next day.
     */
    private static long at(String zone, String wallClock) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.parse(wallClock).getTime();
    }

    @Test
    public void tapAddsTheClassToTheCalendarInTheGymZoneAndTellsTheServer() throws Exception {
        tap(0);

        ContentValues event = calendarInserts().get(0);
        TimeZone gymZone = TimeZone.getTimeZone("America/Winnipeg");
        // The title is expected to carry the gym zone's long and short names, and the start and
        // end below are the wall clock in America/Winnipeg, not in Tokyo.
        assertEquals("Spin*\nElmwood Fitness Centre - Elmwood FC - \n" + gymZone.getDisplayName()
                + "(" + gymZone.getDisplayName(true, TimeZone.SHORT) + ")", event.getAsString(Events.TITLE));
        assertEquals("Instructor Name: Dana\n\nClass Description: Indoor cycling\n\n"
                + "Instructor Description: Certified coach", event.getAsString(Events.DESCRIPTION));
        assertEquals("12 Elm Street, Winnipeg", event.getAsString(Events.EVENT_LOCATION));
        assertEquals(at("America/Winnipeg", "2026-12-21 18:00"), (long) event.getAsLong(Events.DTSTART));
        assertEquals(at("America/Winnipeg", "2026-12-21 19:00"), (long) event.getAsLong(Events.DTEND));
        assertEquals("America/Winnipeg", event.getAsString(Events.EVENT_TIMEZONE));
        assertTrue(ShadowToast.showedToast("Event added to calender1"));

        // The form posted to the server is expected to add the device zone's short name to the
        // class name, unlike the calendar title, and to carry the device id set in launch.
        Map<String, String> told = server.classesAdded.get(0);
        assertEquals("Spin*" + TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT), told.get("class_name"));
        assertEquals("Dana", told.get("instructor_name"));
        assertEquals("Cardio", told.get("category"));
        assertEquals("Dec 21, 2026", told.get("class_start_date"));
        assertEquals("6:00 PM", told.get("class_start_time"));
        assertEquals("device-7", told.get("device_id"));
    }

    @Test
    public void gymWithoutZoneUsesTheDeviceZoneAndBlankCloudDirectorySkipsTheServer() throws Exception {
        // With the gym's timezone column cleared, the event is expected to fall back to the
        // default zone; a cloud directory of one space is expected to count as blank, so nothing
        // is posted.
        new GymSqlDAO(schedule).getWritableDatabase().execSQL("UPDATE gyms SET timezone = NULL");
        GymConfig.getInstance().setCloud_db_directory(" ");

        tap(1);

        ContentValues event = calendarInserts().get(0);
        assertEquals("Asia/Tokyo", event.getAsString(Events.EVENT_TIMEZONE));
        assertEquals(at("Asia/Tokyo", "2026-12-22 07:30"), (long) event.getAsLong(Events.DTSTART));
        assertTrue(server.classesAdded.isEmpty());
    }

    @Test
    public void calendarThatTakesNoEventIsReportedAndTheServerIsNotTold() {
        // Registered under the calendar authority, this provider returns null from insert, which
        // the tap must treat as a failed add; its other methods only fill out the abstract class.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });

        tap(0);

        assertEquals("The class could not be added to your calendar.", ShadowToast.getTextOfLatestToast());
        assertTrue(server.classesAdded.isEmpty());
    }

    @Test
    public void sharePromptOnAFinishingScreenIsNotShown() {
        // The activity is finished first, so saving the share count is expected to open no dialog.
        schedule.finish();
        new CalenderEvents(schedule).saveShareCountToPreference();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void sharePromptOffersStopAskingFromTheFourthTimeThenToastsOnceStopped() {
        // The share count persists across taps within this test: the stop-asking button is hidden
        // on the first three prompts and shown on the fourth, where yes is pressed.
        for (int time = 1; time <= 4; time++) {
            tap(0);
            AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(time < 4 ? View.GONE : View.VISIBLE,
                    prompt.findViewById(R.id.btn_class_added_stop_asking).getVisibility());
            prompt.findViewById(time < 4 ? R.id.btn_class_added_no : R.id.btn_class_added_yes).performClick();
            assertFalse(prompt.isShowing());
        }
        // Pressing yes starts a chooser around a plain-text share that names the class, its time
        // and day, the gym and a link.
        Intent chooser = shadowOf(schedule).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("I'm attending Spin at 6:00 PM on Monday, Dec 21, 2026, at Elmwood FC Elmwood. "
                + "Join me! https://elmwood.example", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(1);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Stop asking is pressed on the fifth prompt; the next tap opens no new dialog, so the
        // latest dialog is still this prompt, and a toast names the class instead.
        prompt.findViewById(R.id.btn_class_added_stop_asking).performClick();
        tap(1);
        assertSame(prompt, ShadowAlertDialog.getLatestDialog());
        assertEquals("Yoga was added to your calendar.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buildEventUriWritesAsALocalSyncAdapter() {
        // Writes to the events table go through a URI flagged as a sync adapter for a local
        // account.
        assertEquals("content://com.android.calendar/events?caller_is_syncadapter=true"
                + "&account_name=account&account_type=LOCAL", CalenderEvents.buildEventUri().toString());
    }
}
