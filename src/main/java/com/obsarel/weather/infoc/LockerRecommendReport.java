/*
 * Report for the locker recommendation table, with chained setters for action, up time and
 * wording. It keeps the base report, so it sends with appendOnly false.
 */
package com.obsarel.weather.infoc;

/**
 * 天气关联锁屏推荐项上报
 */
public class LockerRecommendReport extends BaseReport {

    public LockerRecommendReport() {
        super();

        selectTable("weather_locker_rcmd");
    }

    public LockerRecommendReport setAction(byte action) {
        if (reporter != null) {
            reporter.putByte("action", action);
        }

        return this;
    }

    public LockerRecommendReport setUpTime(int upTime) {
        if (reporter != null) {
            // Stored under uptime2, not uptime.
            reporter.putInt("uptime2", upTime);
        }

        return this;
    }

    public LockerRecommendReport setWording(byte wording) {
        if (reporter != null) {
            reporter.putByte("wording", wording);
        }

        return this;
    }
}
