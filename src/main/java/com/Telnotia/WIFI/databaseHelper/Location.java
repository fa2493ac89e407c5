package com.Telnotia.WIFI.databaseHelper;

/**
 * One row of table location, as MyDatabase reads it; isEnable is "ture" when the rule is enabled.
 */
public class Location {
    private int id;
    private String name;
    private String longitude;
    private String latitude;
    private String isEnable;

    public Location(int id, String name, String longitude, String latitude, String isEnable) {
        this.id = id;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isEnable = isEnable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getIsEnable() {
        return isEnable;
    }
}
