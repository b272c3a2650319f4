/*
 * Serves cached weather per city code, with "-" as the key for the default city, and keeps that
 * cache filled. Readers go through getEntry: it checks memory, then the saved JSON file, and
 * starts a network update when the entry is missing or older than an hour. Even then it returns
 * whatever it has at once. Parsed responses arrive through storeParsed, which builds a new entry
 * and keeps older lists when the new ones are too short. updateFromSource loads default-city data
 * either from disk or from an attached text provider. When reading from disk with withAlarm set,
 * it also arms an hourly update alarm.
 */
package com.obsarel.weather.internal.logic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.internal.api.CityInfoProvider;
import com.obsarel.weather.internal.api.WeatherTextProvider;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherManager {
    private static WeatherManager instance;
    /**
     * A ConcurrentHashMap from city code to WeatherCacheEntry.
     */
    private Map cache;
    /**
     * Resolves the city id used for the default city; while unset, getCurrentCityCode returns "".
     */
    private CityInfoProvider locationProvider;
    /**
     * When set, updateFromSource takes both the JSON and the city code from this provider instead
     * of the disk file.
     */
    private WeatherTextProvider cityCodeSource;
    /**
     * Serializes the alert filtering in getAlerts.
     */
    private final byte[] lock = new byte[0];

    private WeatherManager() {
        cache = new ConcurrentHashMap();
    }

    /**
     * Both the method modifier and the inner block lock the same WeatherManager.class monitor.
     */
    public static synchronized WeatherManager getInstance() {
        synchronized (WeatherManager.class) {
            if (instance == null) {
                instance = new WeatherManager();
            }
            return instance;
        }
    }

    private void refreshAlerts(ArrayList alert) {
        // This acts only when the list is non-empty and DateUtils.isDifferentDay accepts the
        // stored reserved timestamp. Setting that timestamp to now gates the next update.
        if (alert != null && !alert.isEmpty() && DateUtils.isDifferentDay(WeatherPrefs.getInstance().getReservedTimestamp())) {
            if (hasActiveAlert(alert)) {
                WeatherPrefs.getInstance().setReservedFlag(true);
                WeatherPrefs.getInstance().setReservedTimestamp(System.currentTimeMillis());
            }
        }
    }

    private void scheduleUpdate(boolean withAlarm) {
        if (withAlarm) {
            try {
                Context context = AppContext.getInstance().getContext();
                // No component: the alarm must reach the AlarmReceiver registered for this action.
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setAction("com.obsarel.weather.receiver.AlarmWeatherUpdate");
                // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every
                // call. That lets cancel remove the earlier alarm before it is armed again, so
                // repeats do not pile up.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                alarmManager.cancel(broadcast);
                // RTC does not wake the device; the first run fires at once and then repeats every
                // hour.
                alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, broadcast);
            } catch (Exception e2) {
                // Any failure while arming the alarm is printed and swallowed, so callers go on
                // without an alarm.
                e2.printStackTrace();
            }
        }
    }

    private boolean hasActiveAlert(ArrayList alerts) {
        if (alerts != null) {
            // For example, an alert ending at 1000 is still active when the time is 999 and has
            // ended at 1000.
            long time = System.currentTimeMillis() / 1000;
            for (WeatherAlertData next : (ArrayList<WeatherAlertData>) alerts) {
                // The end time is compared against the current time in seconds.
                if (next != null && time < next.getEndTime()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null or a possibly stale entry. It never waits for the update it may start.
     */
    private WeatherCacheEntry getEntry(String cityCode) {
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "-";
        }

        // Memory is checked first; the disk file is only read on a cache miss.
        WeatherCacheEntry entry = (WeatherCacheEntry) cache.get(cityCode);
        if (entry == null) {
            entry = loadFromFile(cityCode);
        }
        // Only the "-" key is requested as the default city.
        if (entry == null || entry.isExpired()) {
            requestUpdate(cityCode, "-".equals(cityCode), false);
        }
        return entry;
    }

    private WeatherCacheEntry loadFromFile(String cityCode) {
        File file = WeatherFileStore.fileFor(cityCode);
        if (file.exists()) {
            String strJson = WeatherFileStore.loadJson(cityCode);
            WeatherDataParser parser = new WeatherDataParser();
            if (parser.parse(strJson, cityCode)) {
                storeParsed(parser, cityCode);
                WeatherCacheEntry cacheEntry = (WeatherCacheEntry) cache.get(cityCode);
                // storeParsed stamped the entry with the current time. Replacing that with the
                // file's modification time makes a file older than an hour count as expired, so it
                // is refreshed.
                cacheEntry.updatedAt = file.lastModified();
                return cacheEntry;
            }
        }
        return null;
    }

    public void setLocationProvider(CityInfoProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Builds a new entry rather than changing the old one. Any part the new parse lacks is taken
     * from the previous entry for the same code.
     */
    public void storeParsed(WeatherDataParser parser, String cityCode) {
        WeatherCacheEntry oldEntry = null;
        if (cache.containsKey(cityCode)) {
            oldEntry = (WeatherCacheEntry) cache.get(cityCode);
        }

        WeatherCacheEntry newEntry = new WeatherCacheEntry(this);
        ArrayList dailyList = parser.getDailyList();
        // Fewer than 4 days keeps a copy of the old daily list. So a response with 3 days leaves
        // an earlier 7-day list in place, and the hourly list follows the same rule.
        if (dailyList == null || dailyList.size() < 4) {
            if (oldEntry != null && oldEntry.daily != null) {
                newEntry.daily = new ArrayList(oldEntry.daily);
            }
        } else {
            newEntry.daily = dailyList;
        }

        WeatherAlertData currentAlert = parser.getCurrentAlert();
        if (currentAlert != null) {
            newEntry.currentAlert = currentAlert;
        } else if (oldEntry != null) {
            newEntry.currentAlert = oldEntry.currentAlert;
        }

        ArrayList alertList = parser.getAlertList();
        // An empty or missing alert list keeps a copy of the old alerts.
        if (alertList == null || alertList.size() < 1) {
            if (oldEntry != null && oldEntry.alerts != null) {
                newEntry.alerts = new ArrayList(oldEntry.alerts);
            }
        } else {
            newEntry.alerts = alertList;
        }

        ArrayList hourlyList = parser.getHourlyList();
        if (hourlyList == null || hourlyList.size() < 4) {
            if (oldEntry != null && oldEntry.hourly != null) {
                newEntry.hourly = new ArrayList(oldEntry.hourly);
            }
        } else {
            newEntry.hourly = hourlyList;
        }

        WeatherSunPhaseTimeData sunPhase = parser.getSunPhaseTime();
        if (sunPhase != null) {
            newEntry.sunPhaseTime = sunPhase;
        } else if (oldEntry != null) {
            newEntry.sunPhaseTime = oldEntry.sunPhaseTime;
        }

        // The entry is stamped with the current time, which loadFromFile overwrites afterwards.
        newEntry.updatedAt = System.currentTimeMillis();
        cache.put(cityCode, newEntry);
        // Only the newly parsed alerts are passed, so alerts carried over from the old entry never
        // set the reserved flag.
        refreshAlerts(alertList);
    }

    public boolean requestUpdate(String strcityCode, boolean isDefaultCity, boolean force) {
        String cityCode = strcityCode;
        // The provider is only consulted when one is set. Without it, an empty or "-" code is
        // passed on unchanged.
        if ((TextUtils.isEmpty(strcityCode) || "-".equals(strcityCode)) && locationProvider != null) {
            cityCode = locationProvider.getCityId();
        }
        return WeatherDataRequest.getInstance().requestWeather(cityCode, isDefaultCity, force);
    }

    /**
     * Whichever source is used, parsed data is stored under the default key "-". The result is
     * true only when the JSON parses.
     */
    public boolean updateFromSource(boolean withAlarm) {
        String strCityCode;
        String json;
        // Only the disk path arms the update alarm.
        if (cityCodeSource == null) {
            json = WeatherFileStore.loadJson("-");
            scheduleUpdate(withAlarm);
            strCityCode = getCurrentCityCode();
        } else {
            json = cityCodeSource.getWeatherDescription(1);
            strCityCode = cityCodeSource.getIconName(1);
        }

        WeatherDataParser parser = new WeatherDataParser();
        boolean result = false;
        if (parser.parse(json, strCityCode)) {
            storeParsed(parser, "-");
            result = true;
        } else {
            WeatherLog.log("KWeatherManager", "KWeatherDataParser parse fail strCityCode:" + strCityCode + "  strJson:" + json);
        }

        return result;
    }

    /**
     * Returns null when there is no entry or the alert list is null or empty. It returns an empty
     * array when every alert has ended.
     */
    public WeatherAlertData[] getAlerts(String cityCode) {
        WeatherAlertData[] alertData = null;
        WeatherCacheEntry entry = getEntry(cityCode);
        if (entry != null) {
            ArrayList alerts = entry.alerts;
            synchronized (lock) {
                if (alerts != null) {
                    if (alerts.size() >= 1) {
                        long time = System.currentTimeMillis() / 1000;
                        ArrayList<WeatherAlertData> tmp = new ArrayList<>();
                        for (WeatherAlertData next : (ArrayList<WeatherAlertData>)alerts) {
                            if (next != null) {
                                // Alerts whose end time, in seconds, is already past are left out
                                // of the result.
                                if (time > next.getEndTime()) {
                                    alerts.remove(alerts);
                                } else {
                                    tmp.add(next);
                                }
                            }
                        }

                        alertData = new WeatherAlertData[tmp.size()];
                        for (int i = 0; i < alertData.length; i++) {
                            alertData[i] = tmp.get(i);
                        }

                        int size = alertData.length;
                        // Sorts by level descending through pairwise swaps, an O(n²) order that is
                        // fine for short alert lists.
                        for (int i = 0; i < size; i++) {
                            for (int k = i + 1; k < size; k++) {
                                WeatherAlertData weatherAlertData = alertData[i];
                                // For example, levels [1, 3, 2] become [3, 2, 1]. With i = 0, 1
                                // and 3 swap; with i = 1, 1 and 2 swap.
                                if (weatherAlertData.getLevel() < (alertData[k]).getLevel()) {
                                    alertData[i] = alertData[k];
                                    alertData[k] = weatherAlertData;
                                }
                            }
                        }
                    }
                }
            }
        }
        return alertData;
    }


    /**
     * Returns the first count days only when at least that many are cached, and null otherwise.
     * With 7 days cached, count 5 gives 5 items and count 8 gives null.
     */
    public WeatherDailyData[] getDailyData(String cityCode, int count) {
        WeatherDailyData[] dailyData = null;
        WeatherCacheEntry entry = getEntry(cityCode);
        if (entry != null) {
            ArrayList dailyList = entry.daily;
            if (dailyList != null && dailyList.size() >= count) {
                dailyData = new WeatherDailyData[count];
                for (int k = 0; k < count; k++) {
                    dailyData[k] = (WeatherDailyData) dailyList.get(k);
                }
            }

        }
        return dailyData;
    }

    /**
     * Returns null when no entry is available yet.
     */
    public WeatherSunPhaseTimeData getSunPhaseTime(String cityCode) {
        WeatherCacheEntry cacheEntry = getEntry(cityCode);
        return cacheEntry == null ? null : cacheEntry.sunPhaseTime;
    }

    public String getCurrentCityCode() {
        return locationProvider != null ? locationProvider.getCityId() : "";
    }


    /**
     * The result is clipped to what is cached: asking for 24 hours with 12 cached returns 12.
     * Asking for 0 returns an empty array.
     */
    public WeatherHourlyData[] getHourlyData(String cityCode, int hours) {
        WeatherHourlyData[] hourlyData = null;
        WeatherCacheEntry entry = getEntry(cityCode);
        if (entry != null) {
            ArrayList hourlyList = entry.hourly;
            if (hourlyList != null && hourlyList.size() > 0) {
                int minSize = Math.min(hours, hourlyList.size());
                hourlyData = new WeatherHourlyData[minSize];
                for (int k = 0; k < hourlyData.length; k += 1) {
                    hourlyData[k] = (WeatherHourlyData) hourlyList.get(k);
                }
            }
        }

        return hourlyData;
    }
}
