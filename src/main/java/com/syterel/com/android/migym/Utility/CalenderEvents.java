/*
 * Adds a gym class to the device calendar, reports it to a cloud server, and then offers to share
 * it. addToCalender stores the event in static fields and ensures the share-count table exists.
 * addToCalandar then turns the event's stored start and end into instants in the gym's time zone
 * and writes them either directly through CalendarContract or through an edit intent. Whenever
 * that step raises no exception, it hands the event to addEventsToServer.
 * saveShareCountToPreference is a separate public entry point: it bumps a preference counter and
 * sets isThreeTime, which createShareAlert reads to show or hide the stop-asking button. Context
 * and selected event are static, so every instance sees whatever the most recent caller stored.
 */
package com.syterel.com.android.migym.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syterel.com.android.migym.Business.GymManager;
import com.syterel.com.android.migym.Config.GymConstants;
import com.syterel.com.android.migym.Config.Utilities;
import com.syterel.com.android.migym.Data.DAO.DatabaseService.Preferences;
import com.syterel.com.android.migym.Data.DAO.SQL.GymSqlDAO;
import com.syterel.com.android.migym.Data.Info.Event;
import com.syterel.com.android.migym.Data.Info.Gym;
import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.async.CalendarAddTask;
import com.syterel.com.android.migym.socialmedia.SocializeImplementation;
import com.syterel.com.migym.ElmwoodFC.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CalenderEvents {

    /**
     * Static: each new instance replaces the context used by all instances, including listeners
     * already attached to dialogs.
     */
    private static Context currentContext;
    /**
     * Set by addToCalender and read later by the alert builders and the yes-button listener, so it
     * always refers to the most recently added event.
     */
    private static Event selecedEvent;
    private static SocializeImplementation socialize;
    private static final Uri EVENT_URI = CalendarContract.Events.CONTENT_URI;
    CheckConnectivity connectivity;
    GymSqlDAO gymSqlDAO;


    private String selectedEventResultId;
    private String selectedLoc;


    /**
     * Set only by saveShareCountToPreference; true once the share count exceeds three and
     * stop-asking has not been pressed, which makes the stop-asking button visible.
     */
    private boolean isThreeTime = false;
    /**
     * Request code passed with the calendar edit intent on the older-SDK path.
     */
    private int REQ_CODE_CALENDAR = 110;
    private Gym gym;
    private Activity activity;
    private GymManager gymManager;

    /**
     * The context must be an Activity; any other context makes the cast throw ClassCastException.
     */
    public CalenderEvents(Context context) {

        currentContext = context;
        activity = (Activity) context;
        gymManager = GymManager.getInstance(currentContext);
    }


    /**
     * The event and its result id must be stored before addToCalandar runs, because it reads both
     * from fields rather than parameters.
     */
    public void addToCalender(Event selEvent) {
        selecedEvent = selEvent;

        selectedEventResultId = selecedEvent.getGymResultId();
        createShareTable();
        try {
            addToCalandar();
        } catch (Exception ex) {
            // Only logged; addToCalandar already catches its own failures and shows a toast.
            Log.d("Exception CalenderEvents addToCalender", "" + ex);
        }
    }

    private void createShareTable() {

        gymManager.createShareCountTable();
    }

    private void createClassAddedAlert() {
        Resources res = currentContext.getResources();
        String eventName = selecedEvent.getClassName();
        String responseMessage = String.format(res.getString(R.string.calendar_event_added), eventName);
        Toast.makeText(currentContext, responseMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * Inflates the custom button layout before building the dialog, so the buttons can be styled
     * and wired after show() without re-inflating.
     */
    private void createShareAlert() {
        LayoutInflater layoutInflater = (LayoutInflater) currentContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.class_added_alert, null);
        String title = currentContext.getResources().getString(R.string.calendar_class_added);
        AlertDialog.Builder builder = new AlertDialog.Builder(currentContext);
        builder.setTitle(title);
        builder.setMessage(currentContext.getResources().getString(R.string.calendar_class_shared));
        builder.setCancelable(true);
        builder.setView(dialogView);

        final AlertDialog shareDialog = builder.create();
        shareDialog.setCanceledOnTouchOutside(false);
        // Skips showing when the activity is finishing, so the dialog is not attached to a window
        // that is going away; the buttons are still configured either way.
        if (activity != null && !activity.isFinishing()) {
            shareDialog.show();
        }
        Button btn_stopAsking = dialogView.findViewById(R.id.btn_class_added_stop_asking);
        if (isThreeTime) {
            btn_stopAsking.setVisibility(View.VISIBLE);
        } else {
            btn_stopAsking.setVisibility(View.GONE);
        }
        Button yesButton = dialogView.findViewById(R.id.btn_class_added_yes);
        Button noButton = dialogView.findViewById(R.id.btn_class_added_no);

        yesButton.setBackgroundColor(Utilities.brandColor());
        noButton.setBackgroundColor(Utilities.brandColor());
        btn_stopAsking.setBackgroundColor(Utilities.brandColor());

        yesButton.setTextColor(Utilities.textColor());
        noButton.setTextColor(Utilities.textColor());
        btn_stopAsking.setTextColor(Utilities.textColor());

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareDialog.dismiss();

                yesButtonClick(selecedEvent);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();

            }
        });

        btn_stopAsking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting this flag makes later showShareAlert calls pick the plain toast
                // instead of this dialog.
                Preferences.saveTheClickStopAskBtn(currentContext);
                shareDialog.dismiss();

            }
        });

    }

    /**
     * Any exception here, such as a null time zone from the DAO or an unparsable date string,
     * falls to the catch and shows the failure toast without reporting to the server.
     */
    private void addToCalandar() {

        try {


            String description = "";

            Gym selectedGym = gymManager.readSelectedGym(selectedEventResultId);
            gymSqlDAO = new GymSqlDAO(currentContext);
            String GymTimeZoneFromDB = gymSqlDAO.getTimeZoneOfTheGym(selecedEvent.getGymResultId());

            TimeZone GymTimezone;
            String eventTimezone ;
            // An empty stored zone falls back to the device default, and eventTimezone then holds
            // that default's ID so the title and calendar entry still get a real zone.
            if (!GymTimeZoneFromDB.equalsIgnoreCase("")) {
                GymTimezone = TimeZone.getTimeZone(GymTimeZoneFromDB);

                eventTimezone =  GymTimeZoneFromDB;
            } else {
                GymTimezone = TimeZone.getDefault();
                eventTimezone = GymTimezone.getID();

            }

            // The stored strings are wall-clock times in the gym's zone, so a "09:00" class parses
            // to the instant when it is 09:00 at the gym, whatever the device's own zone is.
            SimpleDateFormat formatDb = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            formatDb.setTimeZone(TimeZone.getTimeZone(GymTimezone.getID()));
            Date dt_startDate = formatDb.parse(selecedEvent.getStartDateInDb());
            Date dt_endDate = formatDb.parse(selecedEvent.getEndDateInDb());


            // Each non-null part is appended in order; the first two end with a blank line, so the
            // parts read as separate paragraphs.
            if (selecedEvent.getInstructorName() != null) {
                description = description + "Instructor Name: " + selecedEvent.getInstructorName() + "\n\n";
            }
            if (selecedEvent.getClassDescription() != null) {
                description = description + "Class Description: " + selecedEvent.getClassDescription() + "\n\n";
            }
            if (selecedEvent.getInstructorDescription() != null) {
                description = description + "Instructor Description: " + selecedEvent.getInstructorDescription();

            }
            // On SDK levels above 14 the event is inserted directly; otherwise the user is sent to
            // the calendar editor to confirm it.
            if (Build.VERSION.SDK_INT > 14) {
                ContentResolver cr = currentContext.getContentResolver();
                ContentValues values = new ContentValues();


                values.put(CalendarContract.Events.DESCRIPTION, description);
                // Always writes into the calendar with ID 1.
                values.put(CalendarContract.Events.CALENDAR_ID, 1);
                values.put(CalendarContract.Events.EVENT_LOCATION, selectedGym.getAddress());
                // Title carries class name, gym name, app name and the zone's long and short
                // display names, so the zone stays visible even if the calendar shows times in
                // another zone.
                values.put(CalendarContract.Events.TITLE, selecedEvent.getClassName() + "\n"
                        + selectedGym.getName() + " - " + currentContext.getString(com.dm.zbar.android.scanner.R.string.app_name) + " - " + "\n" + TimeZone.getTimeZone(eventTimezone).getDisplayName() + "(" + TimeZone.getTimeZone(eventTimezone).getDisplayName(true, TimeZone.SHORT) + ")");
                values.put(CalendarContract.Events.DTSTART, dt_startDate.getTime());
                values.put(CalendarContract.Events.DTEND, dt_endDate.getTime());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, GymTimeZoneFromDB);
                // This later put replaces the one above, so the stored zone is eventTimezone: the
                // gym zone, or the device default ID when the gym zone is empty.
                values.put(CalendarContract.Events.EVENT_TIMEZONE, eventTimezone);
                Uri eventUri = cr.insert(EVENT_URI, values);
                // A null URI means the provider did not create the row; returning here also skips
                // the server report.
                if (eventUri == null) {
                    Toast.makeText(currentContext, R.string.calendar_add_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The last path segment of the returned URI is the new event's row ID, which the
                // toast shows.
                String eventID = eventUri.getLastPathSegment();
                Toast.makeText(currentContext, "Event added to calender" + eventID, Toast.LENGTH_SHORT).show();

            } else {
                Intent intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, selectedGym.getAddress());
                intent.putExtra(CalendarContract.Events.TITLE, selecedEvent.getClassName() + "\n"
                        + selectedGym.getName() + " - " + currentContext.getString(com.dm.zbar.android.scanner.R.string.app_name) + " - " + "\n" + TimeZone.getTimeZone(eventTimezone).getDisplayName() + "(" + TimeZone.getTimeZone(eventTimezone).getDisplayName(true, TimeZone.SHORT) + ")");

                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, dt_startDate.getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, dt_endDate.getTime());
                intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, GymTimeZoneFromDB);

                // The editor's result comes back to the activity's onActivityResult under
                // REQ_CODE_CALENDAR; this class does not handle it.
                activity.startActivityForResult(intent, REQ_CODE_CALENDAR);


            }

            // Reached after either a successful insert or after the editor is launched, whether or
            // not the user later saves it.
            addEventsToServer(selecedEvent);
        } catch (Exception e) {

            Log.d("Exception", e + "");
            Toast.makeText(currentContext, R.string.calendar_add_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the events URI with sync-adapter parameters and a local account, the form
     * CalendarContract requires for writes made as a sync adapter.
     */
    public static Uri buildEventUri() {
        return EVENT_URI
                .buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "account")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE,
                        "LOCAL").build();
    }


    /**
     * Example: a stored count of 3 becomes 4, and since 4 > 3, isThreeTime becomes true unless
     * stop-asking was pressed; the count is saved before the check, so it grows on every call.
     */
    public void saveShareCountToPreference() {
        int shareCount = Preferences.getShareCount(currentContext);
        shareCount = shareCount + 1;

        Preferences.saveShareCount(shareCount, currentContext);

        boolean isClicked = Preferences.isClickedStopAskBtn(currentContext);

        if (shareCount > 3 && !isClicked) {
            isThreeTime = true;
        } else {
            isThreeTime = false;
        }

        showShareAlert();

    }

    /**
     * Reads the stop-ask flag again here, so a press recorded during an earlier dialog switches
     * this call to the plain toast.
     */
    private void showShareAlert() {
        boolean isStopAskClicked = Preferences.isClickedStopAskBtn(currentContext);
        if (isStopAskClicked) {
            createClassAddedAlert();
        } else {
            createShareAlert();
        }
    }

    /**
     * Posts only when a non-blank cloud directory is configured; that directory is formatted into
     * CALENDAR_ADD to build the endpoint URL.
     */
    private void addEventsToServer(Event selecedEvent) {
        String cloud_db_url = GymConfig.getInstance().getCloud_db_directory();
        String zoneName = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        if (cloud_db_url != null && !cloud_db_url.trim().equalsIgnoreCase("")) {
            String addEventURl = String.format(GymConstants.CALENDAR_ADD, cloud_db_url);
            CalendarAddTask calendarAddTask = new CalendarAddTask(addEventURl);

            // Appends the device's short zone name, not the gym's, directly onto the class name
            // with no separator.
            String eventName = selecedEvent.getClassName() + zoneName;
            calendarAddTask.AddParam("class_name", eventName);
            calendarAddTask.AddParam("instructor_name", selecedEvent.getInstructorName());
            calendarAddTask.AddParam("category", selecedEvent.getCategoryName());
            calendarAddTask.AddParam("class_start_date", selecedEvent.getStartDate());
            calendarAddTask.AddParam("class_start_time", selecedEvent.getStartTime());
            calendarAddTask.AddParam("device_id", Utilities.getDeviceId(currentContext));
            calendarAddTask.execute();
            Log.d("URL CALENDAR ADD", "" + addEventURl);
        }
    }

    /**
     * Builds the share text and hands it to the social alert; the message is also kept in
     * GymConfig, where other code can read it.
     */
    private void yesButtonClick(Event event) {


        socialize = new SocializeImplementation(currentContext, event.getClassName());

        Gym selectedGym = gymManager.readSelectedGym(selectedEventResultId);
        String str_EventName = event.getClassName();

        // Every asterisk becomes a space and the result is trimmed, so "Yoga*" becomes "Yoga"
        // while "Body*Pump" becomes "Body Pump".
        if (str_EventName.contains("*")) {

            str_EventName = str_EventName.replace('*', ' ');
            str_EventName = str_EventName.trim();
        }

        // The gym is looked up again by the stored result id, so its short name and website match
        // the gym the event was added for.
        GymConfig.getInstance().setShareMessage(currentContext.getResources().getString(R.string.calendar_add_share_im_attending) + " " + str_EventName +
                currentContext.getResources().getString(R.string.calendar_add_share_at) + event.getStartTime() + currentContext.getResources().getString(R.string.calendar_add_share_on)
                + event.getDayOfWeek() + ", " + event.getStartDate() + "," + currentContext.getResources().getString(R.string.calendar_add_share_at) + currentContext.getString(com.dm.zbar.android.scanner.R.string.app_name)
                + " " + selectedGym.getShortName()
                + currentContext.getResources().getString(R.string.calendar_add_share_join_me) + selectedGym.getWebsiteUrl());

        socialize.creatingSocializeAlertView(GymConfig.getInstance().getShareMessage());


    }
}
