/*
 * Keeps the ordered list of saved city codes in a lazily created singleton and tracks one priority
 * city code. The list is persisted through WeatherSettings as a single "&"-joined string. On first
 * access loadCities rebuilds the list from that string, or seeds the placeholder "-" when nothing
 * is stored. addCity and removeCity each save the changed list, then pass a read-only view to the
 * single registered listener. The placeholder is inserted at index 0; other codes are appended.
 */
package com.cmcm.weather.morecity;

import android.text.TextUtils;

import com.cmcm.weather.data.WeatherSettings;
import com.cmcm.weather.dump.DumpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityListManager {

    /**
     * Raw list of city-code strings in display order; codes read from storage are copied as
     * stored.
     */
    private List cities;
    private WeatherSettings weatherSettings;
    /**
     优先显示的城市的 Code
     */
    private String priorityCityCode;
    private CityListListener listener;
    private static CityListManager instance;

    private static final String logTag = CityListManager.class.getSimpleName();

    /**
     * The first call also loads the stored cities, so WeatherSettings must already be usable then.
     */
    public static CityListManager getInstance() {
        if(instance == null) {
            synchronized (CityListManager.class) {
                if (instance == null) {
                    instance = new CityListManager();
                }
            }
        }
        return instance;
    }

    private CityListManager() {
        weatherSettings = WeatherSettings.getInstance();
        loadCities();
    }

    /**
     * Example: ["-", "101", "202"] is saved as "-&101&202", and an empty list saves "".
     */
    private void saveCities() {
        String ret = "";
        for (int i = 0; i < cities.size(); i++) {
            ret += cities.get(i);
            if (i != cities.size() - 1)
                ret += "&";
        }
        weatherSettings.setCities(ret);
    }

    private void notifyCitiesChanged() {
        if (listener != null)
            listener.onCitiesChanged(Collections.unmodifiableList(cities));
    }

    /**
     * Example: a stored "-&101" gives ["-", "101"]. An empty or missing string leads to the
     * placeholder branch.
     */
    private void loadCities() {
        cities = new ArrayList();
        String citiesStr = weatherSettings.getCities();
        String[] initCities = null;
        if (!TextUtils.isEmpty(citiesStr))
            initCities = citiesStr.split("&");
        if (initCities != null && initCities.length != 0) {
            Collections.addAll(cities, initCities);
            priorityCityCode = weatherSettings.getPriorityCity();
            // Cities exist but no priority was stored, so the first stored code becomes the
            // priority and is saved.
            if(priorityCityCode == null) {
                DumpLog.error(logTag, "initSavedCities \u4e0d\u5e94\u8be5\u51fa\u73b0 mPriorityShowCity == null");
                setPriorityCity(initCities[0]);
            }
        } else {
            // No listener can be set during construction, so this add only saves "-" and notifies
            // nobody.
            addCity("-");
            setPriorityCity("-");
        }
    }

    public void setListener(CityListListener listener) {
        this.listener = listener;
    }

    /**
     * The code is saved at once without checking that it is in the list, and listeners are not
     * notified.
     */
    public void setPriorityCity(String priorityCity) {
        this.priorityCityCode = priorityCity;
        weatherSettings.setPriorityCity(priorityCityCode);
    }

    public List getCities() {
        return Collections.unmodifiableList(cities);
    }

    /**
     * A code already present only logs an error. Example: from ["101"], adding "-" gives ["-",
     * "101"], then adding "202" gives ["-", "101", "202"].
     */
    public void addCity(String cityCode) {
        if(cities.contains(cityCode)) {
            DumpLog.error(logTag, "addCity \u57ce\u5e02\u5df2\u5b58\u5728\uff1a " + cityCode);
        } else {
            if (cityCode.equals("-")) {
                cities.add(0, cityCode);
            } else {
                cities.add(cityCode);
            }
            saveCities();
            notifyCitiesChanged();
        }
    }

    public String getPriorityCity() {
        return priorityCityCode;
    }

    /**
     * Removes the first match only and leaves the priority code as it is, even if that city was
     * removed. An unknown code returns false and triggers no save or callback.
     */
    public boolean removeCity(String cityCode) {
        boolean result = cities.remove(cityCode);
        if(result) {
            saveCities();
            notifyCitiesChanged();
        }
        return result;
    }
}
