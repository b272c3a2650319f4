/*
 * Singleton holding the enabled flag read from the registered WeatherSettings, where a missing
 * settings object counts as disabled. The constructor loads the flag once and refresh reloads it.
 * isEnabled returns that stored value only while enabled is true; otherwise it reads the settings
 * afresh on each call.
 */
package com.obsarel.weather.settings;

import com.obsarel.weather.runtime.ServiceRegistry;

/**
 * 通过缓存接口缓存的信息
 */
public class SettingsFlagCache {
    private static volatile SettingsFlagCache instance = null;
    private static final Object lock = new Object();

    private boolean cachedEnabled;
    private volatile boolean enabled;

    private SettingsFlagCache() {
        refresh();
    }

    /**
     * Double-checked locking: the volatile instance lets the unlocked first check see a fully
     * built object, and the lock ensures that only one thread constructs it.
     */
    public static SettingsFlagCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SettingsFlagCache();
                }
            }
        }
        return instance;
    }

    private boolean loadEnabledState() {
        WeatherSettings weatherSettings = ServiceRegistry.getInstance().getWeatherSettings();
        return weatherSettings == null ? false : weatherSettings.isEnabled();
    }

    public void refresh() {
        cachedEnabled = loadEnabledState();
    }

    public boolean isEnabled() {
        return enabled ? cachedEnabled : loadEnabledState();
    }
}
