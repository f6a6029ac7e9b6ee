/*
 * Serves six Galaxy tables from one SQLite database, with names, columns, MIME types and sort
 * orders read by reflection from the metadata classes. A match code's half is the table index and
 * its parity says all rows or one row. query, update and delete narrow one-row URIs to that id,
 * and insert takes the id from the URI. Writes notify observers of the URI that query cursors
 * watch.
 */
package com.syterel.com.android.migym.galaxy;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.AggregateWorkoutTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.ChallengeTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.GoalTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.ParticipantTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.WorkoutCategoryTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.WorkoutTableMetaData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Galaxy content provider: one table for each table that GalaxyProviderMetaData describes,
 * reached through its CONTENT_URI for all rows and CONTENT_URI/<id> for one row.
 */
public class GalaxyProvider extends ContentProvider {

	/**
	 * One table, read off its *TableMetaData class: the String constants other than these four
	 * name its columns.
	 */
	private static final class Table {
		/**
		 * Any other String field, even one meant for something else, becomes a column.
		 */
		private static final List<String> NOT_COLUMNS = Arrays.asList("TABLE_NAME", "CONTENT_TYPE",
				"CONTENT_ITEM_TYPE", "DEFAULT_SORT_ORDER");

		final String name;
		final String contentType;
		final String itemType;
		final String sortOrder;
		final List<String> columns = new ArrayList<String>();

		Table(Class<?> metaData) {
			try {
				// getField also finds public inherited constants, while the column loop sees only
				// fields declared in the class itself.
				name = (String) metaData.getField("TABLE_NAME").get(null);
				contentType = (String) metaData.getField("CONTENT_TYPE").get(null);
				itemType = (String) metaData.getField("CONTENT_ITEM_TYPE").get(null);
				sortOrder = (String) metaData.getField("DEFAULT_SORT_ORDER").get(null);
				for (Field field : metaData.getDeclaredFields()) {
					// getDeclaredFields does not promise declaration order, so the columns in a
					// create statement may come in any order.
					if (field.getType() == String.class && !NOT_COLUMNS.contains(field.getName())) {
						columns.add((String) field.get(null));
					}
				}
			} catch (ReflectiveOperationException e) {
				// A missing constant fails class initialization, so the provider does not load
				// with a partial table.
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * A table's index here is its identity in match codes, so reordering the array changes every
	 * code.
	 */
	private static final Table[] TABLES = { new Table(WorkoutCategoryTableMetaData.class),
			new Table(WorkoutTableMetaData.class), new Table(AggregateWorkoutTableMetaData.class),
			new Table(GoalTableMetaData.class), new Table(ParticipantTableMetaData.class),
			new Table(ChallengeTableMetaData.class) };

	/**
	 * Columns that hold words or lists; every other column takes NUMERIC affinity, so numbers
	 * compare with string selection arguments and sort as numbers.
	 */
	private static final List<String> TEXT_COLUMNS = Arrays.asList(WorkoutCategoryTableMetaData.NAME,
			WorkoutTableMetaData.TIMEZONE, WorkoutTableMetaData.WORKOUT_TYPE, WorkoutTableMetaData.DEVICE_TYPE,
			WorkoutTableMetaData.SPEED_UNITS, WorkoutTableMetaData.DISTANCE_UNITS,
			WorkoutTableMetaData.VERTICAL_UNITS, WorkoutTableMetaData.SPEED_VALUES,
			WorkoutTableMetaData.DISTANCE_VALUES, WorkoutTableMetaData.RESISTANCE_VALUES,
			WorkoutTableMetaData.HEARTRATE_VALUES, GoalTableMetaData.GOAL_TYPE,
			GoalTableMetaData.GOAL_MEASURE_UNIT, GoalTableMetaData.GOAL_PROGRESS_STATE,
			ChallengeTableMetaData.CHALLENGE_SHORT_DESC, ChallengeTableMetaData.CHALLENGE_LONG_DESC,
			ChallengeTableMetaData.CHALLENGE_GOAL_UNITS, ChallengeTableMetaData.WORKOUT_CREDIT_MODE,
			ChallengeTableMetaData.CHALLENGE_IMAGE, ChallengeTableMetaData.RULES_DESCRIPTION);

	// A table's match code is twice its index for all rows, one more for a single row.
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// For example, the workout table at index 1 gets code 2 for its list URI and 3 for
		// CONTENT_URI/<id>; "/#" matches only a numeric last segment.
		for (int i = 0; i < TABLES.length; i++) {
			MATCHER.addURI(GalaxyProviderMetaData.AUTHORITY, TABLES[i].name, 2 * i);
			MATCHER.addURI(GalaxyProviderMetaData.AUTHORITY, TABLES[i].name + "/#", 2 * i + 1);
		}
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, GalaxyProviderMetaData.DATABASE_NAME, null,
					GalaxyProviderMetaData.DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			for (Table table : TABLES) {
				// Each table gets _id as an autoincrement key plus its metadata columns, e.g.
				// "CREATE TABLE t (_id INTEGER PRIMARY KEY AUTOINCREMENT, a TEXT, b NUMERIC)".
				StringBuilder create = new StringBuilder("CREATE TABLE " + table.name + " ("
						+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
				for (String column : table.columns) {
					create.append(", ").append(column)
							.append(TEXT_COLUMNS.contains(column) ? " TEXT" : " NUMERIC");
				}
				db.execSQL(create.append(")").toString());
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private DatabaseHelper helper;

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database is opened and created on the first query or write.
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static int match(Uri uri) {
		// Unknown URIs throw rather than return null or 0, so a wrong table name fails at the
		// caller.
		int code = MATCHER.match(uri);
		if (code == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return code;
	}

	private static boolean isItem(int code) {
		// Odd codes are one-row URIs, e.g. 5 is table 2 by id and 4 is table 2 as a whole.
		return code % 2 == 1;
	}

	/**
	 * On CONTENT_URI/<id> the selection is narrowed to that row, the id passed as a parameter.
	 */
	private static String where(int code, String selection) {
		if (!isItem(code)) {
			return selection;
		}
		// The caller's selection is parenthesized so an OR inside it cannot escape the id test,
		// e.g. "a=1 OR b=2" becomes "_id = ? AND (a=1 OR b=2)".
		return BaseColumns._ID + " = ?"
				+ (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
	}

	private static String[] whereArgs(Uri uri, int code, String[] selectionArgs) {
		if (!isItem(code)) {
			return selectionArgs;
		}
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		// The id comes first to fill the leading "_id = ?", and the caller's arguments shift one
		// place right, e.g. {"x"} on .../7 becomes {"7","x"}.
		args[0] = uri.getLastPathSegment();
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	@Override
	public String getType(Uri uri) {
		int code = match(uri);
		// code / 2 drops the parity bit, e.g. 3 / 2 gives table index 1.
		Table table = TABLES[code / 2];
		return isItem(code) ? table.itemType : table.contentType;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		int code = match(uri);
		Table table = TABLES[code / 2];
		// A null or empty sort order falls back to the table's DEFAULT_SORT_ORDER.
		Cursor cursor = helper.getReadableDatabase().query(table.name, projection,
				where(code, selection), whereArgs(uri, code, selectionArgs), null, null,
				TextUtils.isEmpty(sortOrder) ? table.sortOrder : sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = match(uri);
		// Copying leaves the caller's values unchanged when _id is added.
		ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
		if (isItem(code)) {
			// On an id URI the row takes that id; if it clashes with an existing _id,
			// insertOrThrow throws SQLException.
			row.put(BaseColumns._ID, ContentUris.parseId(uri));
		}
		long id = helper.getWritableDatabase().insertOrThrow(TABLES[code / 2].name, null, row);
		// The result names the new row: the given URI for id URIs, otherwise the list URI with the
		// new id appended.
		Uri rowUri = isItem(code) ? uri : ContentUris.withAppendedId(uri, id);
		getContext().getContentResolver().notifyChange(rowUri, null);
		return rowUri;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().update(TABLES[code / 2].name, values,
				where(code, selection), whereArgs(uri, code, selectionArgs));
		// Observers are notified even when no row matched and count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = match(uri);
		int count = helper.getWritableDatabase().delete(TABLES[code / 2].name,
				where(code, selection), whereArgs(uri, code, selectionArgs));
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
