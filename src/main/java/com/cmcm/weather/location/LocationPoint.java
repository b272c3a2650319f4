/*
 * A latitude and longitude stamped with the time the point was created. It also supplies the
 * toString and parse pair that the forwarder and controller use to store it in LocationCache.
 */
package com.cmcm.weather.location;

import android.text.TextUtils;

import org.json.JSONObject;

import com.cmcm.weather.dump.DumpLog;

/**
 * 定位点
 */
public class LocationPoint {
    /**
     * The constructor sets this to the current time, and it also assigns both coordinates over the
     * -1 defaults.
     */
    private long timestamp = 0;
    public double latitude = -1;
    public double longitude = -1;

    protected LocationPoint(double lat, double longit) {
        latitude = lat;
        longitude = longit;
        timestamp = System.currentTimeMillis();
    }

    /**
     * Returns null for empty input, text that is not JSON, missing or non-numeric fields, or a
     * time older than one day; each failure is logged. A parsed point gets the load time as its
     * timestamp, not the saved time.
     */
    protected static LocationPoint parse(String raw) {
        if (!TextUtils.isEmpty(raw)) {
            try {
                JSONObject object = new JSONObject(raw);
                try {
                    long time = Long.parseLong(object.getString("time"));
                    // 上次的定位点只在一天之内有效
                    if (System.currentTimeMillis() - time <= 1000 * 60 * 60 * 24) {
                        double latitude = Double.parseDouble(object.getString("latitude"));
                        double longitude = Double.parseDouble(object.getString("longitude"));
                        return new LocationPoint(latitude, longitude);
                    } else {
                        DumpLog.warn("LocationPoint", "上次定位地址已过期");
                    }
                } catch (Exception e1) {
                    DumpLog.errorWithThrowable("LocationPoint", "LocationPoint parseDouble error : ", e1);
                }
            } catch (Exception e) {
                DumpLog.errorWithThrowable("parseLocationPoint", "parseLocationPoint parse to json error : ", e);
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Keys are unquoted, but org.json reads them leniently, and getString turns the numbers
        // into strings, so parse can read this form back.
        return "{latitude:" + latitude + ",longitude:" + longitude + ",time:" + timestamp + "}";
    }
}
