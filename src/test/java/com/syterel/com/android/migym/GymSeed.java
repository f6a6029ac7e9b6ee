/*
 * Reads the seed JSON from a path relative to the working directory and inserts its gyms and
 * events arrays, one row per object, with every value stored as text.
 */
package com.syterel.com.android.migym;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syterel.com.android.migym.Data.DAO.SQL.GymSqlDAO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

/**
 * Fills the local gym database from stubs/gym-seed.json: the gym and classes the cloud would hold.
 */
public final class GymSeed {

    public static void fill(Context context) throws Exception {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/gym-seed.json")), "UTF-8"));
        // Opening the writable database runs GymSqlDAO.onCreate on a new file, so the tables exist
        // before the inserts.
        SQLiteDatabase db = new GymSqlDAO(context).getWritableDatabase();
        insert(db, GymSqlDAO.GYM_TABLE, seed.getJSONArray("gyms"));
        insert(db, GymSqlDAO.EVENT_TABLE, seed.getJSONArray("events"));
    }

    private static void insert(SQLiteDatabase db, String table, JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentValues values = new ContentValues();
            for (Iterator<String> keys = row.keys(); keys.hasNext();) {
                String key = keys.next();
                // getString turns numbers into text, e.g. 7 is stored as "7"; keys must be column
                // names or insertOrThrow throws.
                values.put(key, row.getString(key));
            }
            db.insertOrThrow(table, null, values);
        }
    }
}
