/*
 * Runs the Galaxy content provider through the application's ContentResolver. For each of six
 * tables it checks that query, insert, update, delete and getType work on both the table URI and a
 * single-row URI, and it checks that a path matching no table is rejected. The read helper is
 * shared with GalaxySyncDataTest.
 */
package com.syterel.com.android.migym.galaxy;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.AggregateWorkoutTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.ChallengeTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.GoalTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.ParticipantTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.WorkoutCategoryTableMetaData;
import com.syterel.com.android.migym.galaxy.GalaxyProviderMetaData.WorkoutTableMetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalaxyProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Inserts one row that sets a single integer column and returns the URI the provider hands
     * back.
     */
    private Uri insert(Uri table, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        return resolver.insert(table, values);
    }

    /**
     * Joins the column's value from every matching row, each followed by a semicolon, for example
     * 1;2;5;, and gives the empty string when no row matches; the cursor is closed before
     * returning.
     */
    static String read(Uri uri, String column) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(uri, new String[] { column }, null, null, null);
        StringBuilder values = new StringBuilder();
        while (cursor.moveToNext()) {
            values.append(cursor.getString(0)).append(';');
        }
        cursor.close();
        return values.toString();
    }

    @Test
    public void everyTableTakesQueryInsertUpdateAndDeleteOnItsUriAndItsRows() {
        Object[][] tables = {
                { WorkoutCategoryTableMetaData.CONTENT_URI, WorkoutCategoryTableMetaData.NAME },
                { WorkoutTableMetaData.CONTENT_URI, WorkoutTableMetaData.TIME_UTC },
                { AggregateWorkoutTableMetaData.CONTENT_URI, AggregateWorkoutTableMetaData.DATE_UTC },
                { GoalTableMetaData.CONTENT_URI, GoalTableMetaData.GOAL_ID },
                { ParticipantTableMetaData.CONTENT_URI, ParticipantTableMetaData.PARTICIPANT_RANK },
                { ChallengeTableMetaData.CONTENT_URI, ChallengeTableMetaData.CHALLENGE_ID } };
        for (Object[] table : tables) {
            Uri uri = (Uri) table[0];
            String column = (String) table[1];
            // Value 2 goes in before 1, yet the table read below expects 1;2;5;, so the expected
            // order is not insertion order; the third insert names row 50 in its URI and is
            // expected back at that row.
            Uri second = insert(uri, column, 2);
            Uri first = insert(uri, column, 1);
            Uri fifth = insert(ContentUris.withAppendedId(uri, 50), column, 5);
            assertEquals(uri + "/50", fifth.toString());
            assertEquals("1;2;5;", read(uri, column));
            assertEquals("2;", read(second, column));

            ContentValues changed = new ContentValues();
            changed.put(column, 3);
            assertEquals(1, resolver.update(first, changed, null, null));
            // After these two updates the rows hold 2, 3 and 3: one row is changed through its row
            // URI and one through a selection on value 5.
            assertEquals(1, resolver.update(uri, changed, column + " = ?", new String[] { "5" }));
            assertEquals("2;3;3;", read(uri, column));
            // The row URI and the selection combine, so only row 50 is deleted even though another
            // row also holds 3; the table-wide delete then removes the remaining two.
            assertEquals(1, resolver.delete(fifth, column + " = ?", new String[] { "3" }));
            assertEquals(2, resolver.delete(uri, null, null));
            assertEquals("", read(uri, column));

            // Table URIs report a directory MIME type and row URIs an item type.
            assertTrue(resolver.getType(uri).startsWith("vnd.android.cursor.dir/vnd.galaxy."));
            assertTrue(resolver.getType(second).startsWith("vnd.android.cursor.item/vnd.galaxy."));
        }
        assertEquals(GoalTableMetaData.CONTENT_ITEM_TYPE,
                resolver.getType(ContentUris.withAppendedId(GoalTableMetaData.CONTENT_URI, 1)));
    }

    @Test
    public void anUnknownTableIsRefused() {
        // A path under the provider's authority that matches no table is expected to throw
        // IllegalArgumentException.
        Uri unknown = Uri.parse("content://" + GalaxyProviderMetaData.AUTHORITY + "/dailyworkouts");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
    }
}
