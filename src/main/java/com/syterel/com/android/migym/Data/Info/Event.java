/*
 * Carries one row of the events table: GymSqlDAO.readEvents fills each field from its column, and
 * the schedule screen builds a list row from the class name, day and start time.
 */
package com.syterel.com.android.migym.Data.Info;

/**
 * A gym class. startDateInDb and endDateInDb are "yyyy-MM-dd HH:mm" in the gym's zone; startDate,
 * startTime and dayOfWeek are display strings, as stored.
 */
public class Event {

    /**
     * Holds the row's gym_result_id, the text that matches a gym's result_id in the gyms table.
     */
    private String gymResultId;
    private String className;
    private String categoryName;
    private String instructorName;
    private String classDescription;
    private String instructorDescription;
    /**
     * readEvents orders the list by this column; the display strings below play no part in
     * ordering.
     */
    private String startDateInDb;
    private String endDateInDb;
    /**
     * startDate, startTime and dayOfWeek are copied as stored, with no parsing or checking, so a
     * NULL column gives a null field.
     */
    private String startDate;
    private String startTime;
    private String dayOfWeek;

    public String getGymResultId() {
        return gymResultId;
    }

    public void setGymResultId(String gymResultId) {
        this.gymResultId = gymResultId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getInstructorName() {
        return instructorName;
    }

    public void setInstructorName(String instructorName) {
        this.instructorName = instructorName;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public void setClassDescription(String classDescription) {
        this.classDescription = classDescription;
    }

    public String getInstructorDescription() {
        return instructorDescription;
    }

    public void setInstructorDescription(String instructorDescription) {
        this.instructorDescription = instructorDescription;
    }

    public String getStartDateInDb() {
        return startDateInDb;
    }

    public void setStartDateInDb(String startDateInDb) {
        this.startDateInDb = startDateInDb;
    }

    public String getEndDateInDb() {
        return endDateInDb;
    }

    public void setEndDateInDb(String endDateInDb) {
        this.endDateInDb = endDateInDb;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDayOfWeek() {
        // ScheduleActivity joins this with startTime after the class name; a null value appears as
        // "null" in the row.
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
