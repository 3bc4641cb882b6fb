/*
 * Records a located place as strings: area code, city code, city name, latitude and longitude. The
 * area and city codes can only be set here; only the name and coordinates have getters.
 */
package com.drariren.patient.model;

/**
 * The last located place.
 */
public class AmapBean {

    private String adCode;
    private String cityCode;
    private String cityName;
    /**
     * Coordinates are strings, so they must be parsed before map or distance math.
     */
    private String lat;
    private String lng;

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
