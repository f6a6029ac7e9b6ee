/*
 * Opens gym.db at version 1 and creates the gyms and events tables on first open. The query
 * methods copy rows into Gym and Event objects, and createShareCountTable adds a third table on
 * demand. Each query closes its cursor in finally, so a failure while copying rows still releases
 * it.
 */
package com.syterel.com.android.migym.Data.DAO.SQL;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syterel.com.android.migym.Data.Info.Event;
import com.syterel.com.android.migym.Data.Info.Gym;

import java.util.ArrayList;
import java.util.List;

/**
 * The local gym database: the gyms, keyed by result id, and their classes.
 */
public class GymSqlDAO extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "gym.db";
    public static final String GYM_TABLE = "gyms";
    public static final String EVENT_TABLE = "events";
    public static final String SHARE_COUNT_TABLE = "sharecount";

    public GymSqlDAO(Context context) {
        // The database opens lazily: the first getReadableDatabase or getWritableDatabase call
        // creates the file and runs onCreate.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // result_id is the primary key, so a second gym with the same id is rejected on insert.
        db.execSQL("CREATE TABLE " + GYM_TABLE + " (result_id TEXT PRIMARY KEY, name TEXT,"
                + " short_name TEXT, address TEXT, website_url TEXT, timezone TEXT)");
        // Events link to a gym only through the gym_result_id text, with no foreign key declared.
        db.execSQL("CREATE TABLE " + EVENT_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " gym_result_id TEXT, class_name TEXT, category_name TEXT, instructor_name TEXT,"
                + " class_description TEXT, instructor_description TEXT, start_date_in_db TEXT,"
                + " end_date_in_db TEXT, start_date TEXT, start_time TEXT, day_of_week TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The gym's stored zone id, or "" when the gym has none.
     */
    public String getTimeZoneOfTheGym(String resultId) {
        Cursor c = getReadableDatabase().query(GYM_TABLE, new String[]{"timezone"},
                "result_id = ?", new String[]{resultId}, null, null, null);
        try {
            // A missing gym (moveToFirst false) and a NULL column both take the empty-string
            // branch; only the first match is read.
            return c.moveToFirst() && !c.isNull(0) ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public Gym readGym(String resultId) {
        Cursor c = getReadableDatabase().query(GYM_TABLE,
                new String[]{"name", "short_name", "address", "website_url"},
                "result_id = ?", new String[]{resultId}, null, null, null);
        try {
            // No gym with that id returns null, so callers must check before using the result.
            if (!c.moveToFirst()) {
                return null;
            }
            Gym gym = new Gym();
            // Indexes follow the projection order: 0 name, 1 short_name, 2 address, 3 website_url.
            gym.setName(c.getString(0));
            gym.setShortName(c.getString(1));
            gym.setAddress(c.getString(2));
            gym.setWebsiteUrl(c.getString(3));
            return gym;
        } finally {
            c.close();
        }
    }

    public void createShareCountTable() {
        // IF NOT EXISTS lets this run on every call without failing once the table is there.
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + SHARE_COUNT_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, class_name TEXT, share_count INTEGER)");
    }

    public List<Event> readEvents() {
        List<Event> events = new ArrayList<Event>();
        // No selection reads the classes of all gyms; text ordering on the "yyyy-MM-dd HH:mm" form
        // sorts by time because larger units come first, so 09:00 sorts before 18:30 on the same
        // day.
        Cursor c = getReadableDatabase().query(EVENT_TABLE, new String[]{"gym_result_id",
                "class_name", "category_name", "instructor_name", "class_description",
                "instructor_description", "start_date_in_db", "end_date_in_db", "start_date",
                "start_time", "day_of_week"}, null, null, null, null, "start_date_in_db ASC");
        try {
            // An empty table leaves the loop at once and returns an empty list, not null.
            while (c.moveToNext()) {
                Event event = new Event();
                event.setGymResultId(c.getString(0));
                event.setClassName(c.getString(1));
                event.setCategoryName(c.getString(2));
                event.setInstructorName(c.getString(3));
                event.setClassDescription(c.getString(4));
                event.setInstructorDescription(c.getString(5));
                event.setStartDateInDb(c.getString(6));
                event.setEndDateInDb(c.getString(7));
                event.setStartDate(c.getString(8));
                event.setStartTime(c.getString(9));
                event.setDayOfWeek(c.getString(10));
                events.add(event);
            }
        } finally {
            c.close();
        }
        return events;
    }
}
