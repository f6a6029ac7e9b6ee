/*
 * Fetches the active goals from the cloud server in a background task, replaces the goals table
 * through the content resolver, and on success sets isSyncCompleted and notifies Observable
 * observers on the main thread. The address comes from GymConfig's cloud directory, which must be
 * set first.
 */
package com.syterel.com.android.migym.galaxy;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.syterel.com.android.migym.Config.GymConstants;
import com.syterel.com.android.migym.Data.Info.GymConfig;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.GoalTableMetaData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Observable;
import java.util.Scanner;

/**
 * Brings the Galaxy data from the server into the Galaxy content provider and tells its observers
 * when a sync has completed.
 */
public class GalaxySyncData extends Observable {

	/**
	 * 0 until a sync has completed.
	 */
	public static int isSyncCompleted = 0;

	private final Context context;
	private final String loadingMessage;

	public GalaxySyncData(Context context, String loadingMessage) {
		this.context = context;
		this.loadingMessage = loadingMessage;
	}

	/**
	 * Replaces the goals table's rows with the server's active goals, whose keys are the goals
	 * table's column names. A failed fetch leaves the table as it was and notifies nobody.
	 */
	public void getAcitiveGoals() {
		// Shown before the task starts and not cancelable; onPostExecute dismisses it whether or
		// not the sync worked.
		final ProgressDialog progress = ProgressDialog.show(context, null, loadingMessage, true, false);
		String url = String.format(GymConstants.GALAXY_ACTIVE_GOALS,
				GymConfig.getInstance().getCloud_db_directory());

		new AsyncTask<String, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(String... urls) {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
					// Any status other than 200, e.g. 404, returns false before the body is read,
					// leaving the table untouched.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return false;
					}
					InputStream in = connection.getInputStream();
					// The \A delimiter makes next() return the whole body as one token; an empty
					// body throws and ends as a failure.
					JSONArray goals = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					ContentValues[] rows = new ContentValues[goals.length()];
					for (int i = 0; i < rows.length; i++) {
						rows[i] = toValues(goals.getJSONObject(i));
					}
					// All goals are parsed before the delete, so a malformed goal aborts with the
					// old rows intact.
					context.getContentResolver().delete(GoalTableMetaData.CONTENT_URI, null, null);
					context.getContentResolver().bulkInsert(GoalTableMetaData.CONTENT_URI, rows);
					return true;
				} catch (Exception e) {
					Log.d("GalaxySyncData", "" + e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean synced) {
				progress.dismiss();
				if (synced) {
					// isSyncCompleted is not reset to 0 anywhere in this class.
					isSyncCompleted = 1;
					setChanged();
					notifyObservers();
				}
			}
		}.execute(url);
	}

	private static ContentValues toValues(JSONObject goal) throws JSONException {
		ContentValues values = new ContentValues();
		for (Iterator<String> keys = goal.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = goal.get(key);
			// JSON integers become long and other numbers double, JSON null becomes SQL NULL, and
			// anything else, such as a boolean or nested object, is stored as its text.
			if (value instanceof Integer || value instanceof Long) {
				values.put(key, ((Number) value).longValue());
			} else if (value instanceof Number) {
				values.put(key, ((Number) value).doubleValue());
			} else if (value == JSONObject.NULL) {
				values.putNull(key);
			} else {
				values.put(key, value.toString());
			}
		}
		return values;
	}
}
