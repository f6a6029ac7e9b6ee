/*
 * Holds the text readGym copies from one gyms row; the row's result id and timezone are not
 * carried, and getTimeZoneOfTheGym reads the zone separately.
 */
package com.syterel.com.android.migym.Data.Info;

/**
 * A gym, as the local gym database holds it.
 */
public class Gym {

    /**
     * Any field may be null when the stored column is NULL.
     */
    private String name;
    private String shortName;
    private String address;
    private String websiteUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
