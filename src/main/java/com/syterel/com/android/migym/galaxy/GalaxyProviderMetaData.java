/*
 * Constants for the galaxy content provider and its SQLite tables. The top level holds the
 * provider authority, the database file name and version, and seven table names. Each nested class
 * describes one table: its content URI built from the authority and table name, list and
 * single-row MIME types, a default ORDER BY clause, and its column names. Because each nested
 * class implements BaseColumns, every table also inherits the standard _ID and _COUNT column
 * names. None of the classes hold state, so callers only read these values when building queries,
 * URIs and table definitions.
 */
package com.syterel.com.android.migym.galaxy;

import android.net.Uri;
import android.provider.BaseColumns;

public class GalaxyProviderMetaData {
	  /**
	   * Every CONTENT_URI below is built from this value, so it has to equal the authority under
	   * which the provider is declared, or the platform cannot resolve these URIs to it.
	   */
	  public static final String AUTHORITY = "com.syterel.com.migym.ElmwoodFC.galaxy.GalaxyProvider";

	    public static final String DATABASE_NAME = "galaxy.db";
	    public static final int DATABASE_VERSION = 1;
	    /**
	     * These names are reused as the TABLE_NAME of the nested classes, so renaming one here
	     * renames the table and the last segment of its URI together.
	     */
	    public static final String WORKOUT_CATEGORY_TABLE_NAME = "workoutcategories";
	    public static final String WORKOUT_TABLE_NAME = "workouts";
	    public static final String AGGREGATE_WORKOUT_TABLE_NAME = "aggregateworkouts";
	    public static final String GOAL_TABLE_NAME = "goals";
	    public static final String PARTICIPANT_TABLE_NAME = "participants";
	    public static final String CHALLENGE_TABLE_NAME = "challenges";
	    public static final String DAILY_WORKOUT_TABLE_NAME = "dailyworkouts";    

    public static final class WorkoutCategoryTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = WORKOUT_CATEGORY_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        /**
         * The vnd.android.cursor.dir prefix marks a result of many rows and
         * vnd.android.cursor.item marks a single row, following the Android convention for
         * provider MIME types.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.workoutcategories";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.workoutcategories";

        /**
         * A raw ORDER BY fragment naming this table's NAME column; it must change along with that
         * column name.
         */
        public static final String DEFAULT_SORT_ORDER = "name ASC";
        
        /**
         * Carries its own category_id column next to the _ID inherited from BaseColumns.
         */
        public static final String ID = "category_id";
        public static final String NAME = "name";
        public static final String CALORIE_PER_MINUTE = "caloriePerMinute";
        
        /**
         * Throwing from the private constructor blocks instantiation even through reflection,
         * because these classes hold only constants; every other nested class does the same.
         */
        private WorkoutCategoryTableMetaData() {
            throw new AssertionError();
        }
    }

    public static final class WorkoutTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = WORKOUT_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.workouts";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.workouts";

        /**
         * Sorts on the TIME_UTC column, so rows come back in start order regardless of TIME_LOCAL
         * or TIMEZONE.
         */
        public static final String DEFAULT_SORT_ORDER = "startTimeUtc ASC";
        
        public static final String TIME_UTC = "startTimeUtc";
        public static final String TIME_LOCAL = "startTimeLocal";
        public static final String TIMEZONE = "timezone";
        public static final String WORKOUT_TYPE = "workoutType";
        public static final String SPEED_AVG = "speedAverage";
        public static final String RESISTANCE_AVG = "resistanceAverage";
        public static final String DISTANCE_TOTAL = "distanceTotal";
        public static final String CALORIES = "calories";
        public static final String DURATION = "duration";
        public static final String HEARTRATE_AVG = "heartRateAverage";
        public static final String DEVICE_TYPE = "deviceType";
        public static final String SPEED_UNITS = "speedUnits";
        public static final String DISTANCE_UNITS = "distanceUnits";
        public static final String VERTICAL_VALUE = "verticalValue";
        public static final String VERTICAL_UNITS = "verticalUnits";
        /**
         * The *_VALUES columns sit beside matching *_INTERVAL columns, one pair each for speed,
         * distance, resistance and heart rate.
         */
        public static final String SPEED_VALUES = "speedValues";
        public static final String DISTANCE_VALUES = "distanceValues";
        public static final String RESISTANCE_VALUES = "resistanceValues";
        public static final String HEARTRATE_VALUES = "heartRateValues";
        public static final String DISTANCE_INTERVAL = "distanceInterval";
        public static final String SPEED_INTERVAL = "speedInterval";
        public static final String RESISTANCE_INTERVAL = "resistanceInterval";
        public static final String HEARTRATE_INTERVAL = "heartRateInterval";
        public static final String WORKOUT_ID = "workout_id";

        private WorkoutTableMetaData() {
            throw new AssertionError();
        }
    }

    public static final class AggregateWorkoutTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = AGGREGATE_WORKOUT_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.aggregateworkouts";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.aggregateworkouts";

        /**
         * Sorts by the DATE_UTC column, so the rows for one granularity come back oldest first.
         */
        public static final String DEFAULT_SORT_ORDER = "startDateUtc ASC";
        
        public static final String DATE_UTC = "startDateUtc";
        public static final String DATE_LOCAL = "startDateLocal";
        /**
         * The column that holds one of the GRAN_* codes below.
         */
        public static final String GRANULARITY = "granularity";
        public static final String WORKOUT_TOTAL = "workoutTotal";
        public static final String CALORIES_TOTAL = "caloriesTotal";
        public static final String DURATION_TOTAL = "durationTotal";
        public static final String DISTANCE_TOTAL = "distanceTotal";
        public static final String HEARTRATE_AVG = "heartRateAverage";
        public static final String SPEED_AVG = "speedAverage";
        public static final String RESISTANCE_AVG = "resistanceAverage";
        
        /**
         * The codes do not follow declaration order: day is 0, week 1, month 2, single 3. They are
         * boxed Integer objects, so compare them with equals rather than ==.
         */
        public static final Integer GRAN_SINGLE = 3;
        public static final Integer GRAN_DAY = 0;
        public static final Integer GRAN_WEEK = 1;
        public static final Integer GRAN_MONTH = 2;
        
        private AggregateWorkoutTableMetaData() {
            throw new AssertionError();
        }
    }

    public static final class GoalTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = GOAL_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.goals";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.goals";

        /**
         * Orders by GOAL_ID, the goal_id column, not by the inherited _ID.
         */
        public static final String DEFAULT_SORT_ORDER = "goal_id ASC";
        
        public static final String GOAL_ID = "goal_id";
        public static final String GOAL_TYPE = "type";
        public static final String GOAL_TARGET = "target_amount";
        public static final String GOAL_MEASURE_UNIT = "measurement_unit";
        public static final String GOAL_NAME = "name";
        public static final String GOAL_PROGRESS_STATE = "progress_state";
        /**
         * GOAL_REMAINING_DAYS and ChallengeTableMetaData.REMAINING_DAYS use the same column name,
         * remaining_days, in two different tables.
         */
        public static final String GOAL_REMAINING_DAYS = "remaining_days";
        public static final String GOAL_TOTAL_DAYS = "total_days";
        public static final String GOAL_PERCENT_COMPLETE = "percent_complete";
        public static final String GOAL_PERCENT_ACHIEVED = "percent_achieved";
        public static final String GOAL_TOTAL_UNIT = "total_workout_unit";
        public static final String GOAL_COMPLETED_TIME_UTC = "completed_time_utc";

        private GoalTableMetaData() {
            throw new AssertionError();
        }
    }

    public static final class ParticipantTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = PARTICIPANT_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.participants";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.participants";

        /**
         * Orders participants by the rank column, PARTICIPANT_RANK.
         */
        public static final String DEFAULT_SORT_ORDER = "rank ASC";
        
        /**
         * Uses the same name as ChallengeTableMetaData.CHALLENGE_ID, so a participant row can be
         * matched to its challenge by comparing equal column values.
         */
        public static final String PARTICIPANT_CHALLENGE_ID = "challenge_id";
        /**
         * Several tables use a column called name, so a query that joins them has to qualify it
         * with the table name.
         */
        public static final String PARTICIPANT_NAME = "name";
        public static final String PARTICIPANT_WORKOUTS = "workouts";
        public static final String PARTICIPANT_VALUE = "value";
        public static final String PARTICIPANT_RANK = "rank";

        private ParticipantTableMetaData() {
            throw new AssertionError();
        }
    }

    public static final class ChallengeTableMetaData implements BaseColumns {
        public static final String TABLE_NAME = CHALLENGE_TABLE_NAME;

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.galaxy.challenges";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.galaxy.challenges";

        /**
         * Orders by CHALLENGE_ID, the challenge_id column, not by the inherited _ID.
         */
        public static final String DEFAULT_SORT_ORDER = "challenge_id ASC";
        
        public static final String CHALLENGE_ID = "challenge_id";
        public static final String CHALLENGE_NAME = "name";
        public static final String CHALLENGE_SHORT_DESC = "short_desc";
        public static final String CHALLENGE_LONG_DESC = "long_desc";
        public static final String CHALLENGE_START = "start_time";
        public static final String CHALLENGE_END = "end_time";
        /**
         * The STATS_* columns sit next to the participants table's workouts, value and rank
         * columns under different names: my_workouts, my_value and my_rank.
         */
        public static final String STATS_WORKOUTS = "my_workouts";
        public static final String STATS_VALUE = "my_value";
        public static final String STATS_RANK = "my_rank";
        public static final String CHALLENGE_GOAL = "goal";
        public static final String CHALLENGE_GOAL_UNITS = "units";
        public static final String REMAINING_DAYS = "remaining_days";
        public static final String CHALLENGE_TOTAL_PROGRESS = "total_prog";
        public static final String CHALLENGE_TOTAL_PARTICIPANTS = "total_parts";
        public static final String CHALLENGE_JOINED = "joined";
        /**
         * The extra space after String does not change the declaration; this is an ordinary String
         * constant like the others.
         */
        public static final String  WORKOUT_CREDIT_MODE = "workout_credit_mode";
        public static final String CHALLENGE_IMAGE = "image";
        public static final String HIDDEN = "hidden";
        public static final String  RULES_DESCRIPTION= "rules_desc";

        private ChallengeTableMetaData() {
            throw new AssertionError();
        }
    }
}
