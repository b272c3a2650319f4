/*
 * Static wrapper over the cloud config library. initConfig sets it up with the context, a country
 * value and a CloudConfigCallback. refresh makes one library call every time, makes a second only
 * when last_update_time is at least 24 hours old, and then clears the cache. getInt and hasConfig
 * look up a section's entries with a fixed type 2.
 */
package com.cmcm.weather.config;

import android.content.Context;
import android.util.Log;

import com.cmcm.weather.util.WeatherDataRepository;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;
import com.ijinshan.cloudconfig.deepcloudconfig.d;

import java.util.List;

import org.json.JSONObject;

public final class CloudConfigHelper {
    public static final String TAG = CloudConfigHelper.class.getSimpleName();
    public static int getInt(String section, String name, int defaultValue){
        int result;
        try {
            ConfigInfo configInfo = getConfigInfo(section);
            // Parses the first entry's b() text as JSON. A missing section, bad JSON or any other
            // exception yields defaultValue, and optInt does the same for an absent or non-numeric
            // key.
            JSONObject jsonObject = new JSONObject(configInfo.b());
            result = jsonObject.optInt(name, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

    public static void refresh(){
        d.a().b();
        //距离上次更新时间超过24小时时
        long lastUpdateTime = com.ijinshan.cloudconfig.b.a.a().a("last_update_time", 0L);
        long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms; with the stored default of 0, the first run always
        // passes.
        if (now - lastUpdateTime >= 24 * 60 * 60 * 1000) {
            d.a().c();
        }
        CloudConfigHelper.clearCache();
        com.ijinshan.cloudconfig.c.a.f();
    }

    public static void initConfig(Context context) {

        com.ijinshan.cloudconfig.c.a.a(context);
        // Falls back to "1" when cn is absent; the same value goes to the callback.
        String country = WeatherDataRepository.getValue(context, "cn") == null ? "1" : WeatherDataRepository.getValue(context, "cn");
        com.ijinshan.cloudconfig.c.a.a(country, "WeatherApplication");
        com.ijinshan.cloudconfig.a.b.a(new CloudConfigCallback(context, country));
    }


    public static boolean hasConfig(String section) {
        List<ConfigInfo> data = com.ijinshan.cloudconfig.deepcloudconfig.a.a().a(2, section);
        if (data == null || data.size() == 0) {
            return false;
        }
        return true;
    }

    private static ConfigInfo getConfigInfo(String section) throws Exception {
        List<ConfigInfo> configInfos = com.ijinshan.cloudconfig.deepcloudconfig.a.a().a(2, section);
        if (configInfos == null || configInfos.size() == 0) {
            throw new Exception("No config");
        }
        Log.d("CMWeather","section:"+ configInfos.get(0).a() + ",data:" + configInfos.get(0).b());
        return configInfos.get(0);
    }

    public static void clearCache() {
        com.ijinshan.cloudconfig.deepcloudconfig.a.a().b();
    }
}
