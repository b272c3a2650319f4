/*
 * A mutable bean with no logic: each field keeps what its setter last stored and starts at 0 or
 * null. Type and level are read back through getTypeId and getLevel.
 */
package com.obsarel.weather.internal.model;

/**
 * One weather alert of a city: type, level, title, description, source, and its publish and end
 * times in epoch seconds.
 */
public class WeatherAlertData {
    /**
     * Epoch seconds: multiply by 1000 before comparing with System.currentTimeMillis or building a
     * java.util.Date.
     */
    private long publishTime;
    private long endTime;
    private String title;
    private String description;
    /**
     * A numeric code stored as given; no range check is made here.
     */
    private int alertType;
    private int alertLevel;
    private int source;

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTypeId() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public int getLevel() {
        return alertLevel;
    }

    public void setAlertLevel(int alertLevel) {
        this.alertLevel = alertLevel;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
