/*
 * Holds process-wide settings in one lazily created instance; the schedule screen stores the cloud
 * directory at startup, and GalaxySyncData formats server addresses from it.
 */
package com.syterel.com.android.migym.Data.Info;

/**
 * App-wide settings: the gym's cloud directory and the message the share sheet offers.
 */
public class GymConfig {

    private static GymConfig instance;

    /**
     * Null until set, which would put "null" into any address formatted from it.
     */
    private String cloud_db_directory;
    private String shareMessage;

    public static synchronized GymConfig getInstance() {
        if (instance == null) {
            instance = new GymConfig();
        }
        return instance;
    }

    public String getCloud_db_directory() {
        return cloud_db_directory;
    }

    public void setCloud_db_directory(String cloud_db_directory) {
        this.cloud_db_directory = cloud_db_directory;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }
}
