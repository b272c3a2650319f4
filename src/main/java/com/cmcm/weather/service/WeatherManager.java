/*
 * Process-wide entry point that connects this app to the weather library. create stores the
 * Context. start registers the environment, ad requester, ad settings, location provider and
 * weather data source, then starts the data source. Other classes here read its context, logic,
 * settings and listener fields directly. Until create runs, getInstance gives null; until start
 * runs, updateCity does nothing and getSettings gives null.
 */
package com.cmcm.weather.service;

import android.content.Context;

import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.morecity.CityListManager;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.logic.CityFetcher;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;

public class WeatherManager {
    static final String tag = WeatherManager.class.getSimpleName();

    Context context;
    WeatherDataSource logic = null;
    private WeatherSettings settings = null;
    KeyValueListener listener;
    private static WeatherManager instance = null;

    private WeatherManager(Context context) {
        this.context = context;
    }

    /**
     * Returns null until create has been called.
     */
    public static synchronized WeatherManager getInstance() {
        return instance;
    }

    /**
     * The first Context passed is kept; later calls return the existing instance unchanged.
     */
    public static WeatherManager create(Context context) {
        if (instance == null) {
            instance = new WeatherManager(context);
        }
        return instance;
    }

    // 初始化weather所需要的各种信息
    private void registerCallbacks() {
        AppContext.getInstance()
                .setContextProvider(new WeatherEnvironment(this));
    }

    private void registerListeners() {
        ServiceRegistry registry = ServiceRegistry.getInstance();
        // The registry is created while settings is still null. If it is first created here, its
        // loaders see ads as disabled and skip their initial request, fetching later through getAd
        // instead.
        NativeAdRegistry nativeRegistry = NativeAdRegistry.getInstance(context);
        registry.setAdRequester(nativeRegistry);
        settings = new AdStyleSetting(this);
        registry.setWeatherSettings(settings);
        // 定位模块
        registry.setLocationProvider(new WeatherLocationProvider(this));
        LocationController.getInstance()
                .setListener(new LocationUpdateCallback(this));
        // 天气数据模块
        logic = new CityFetcher();
        registry.setDataProvider(logic);
    }

    private void syncLocationSetting() {
        // Needs logic and settings from registerListeners, so it must run after it. reset runs
        // before the auto-location check reads isFirstLaunch.
        logic.start(true);
        if (settings.isFirstLaunch()) {
        }
        settings.reset();

        // A "-" entry in the city list marks auto-location; if the library's auto-location flag
        // (isFirstLaunch) is off, it is switched on (setUseCelsius) to match.
        if (CityListManager.getInstance().getCities().contains("-") && !settings.isFirstLaunch()) {
            DumpLog.error(tag, "自动定位与SDK自动定位设置不同步");
            settings.setUseCelsius(true);
        }
    }

    public void setListener(KeyValueListener listener) {
        this.listener = listener;

    }

    public void updateCity(String cityId) {
        // Ignored before start has created logic.
        if (logic != null) {
            logic.requestWeather(cityId, true);
        }
    }

    public void start() {
        // The environment is registered first, then the providers, whose logic and settings
        // syncLocationSetting then uses.
        registerCallbacks();
        // 初始化父项目weather的 注册回调
        registerListeners();
        syncLocationSetting();
    }

    public WeatherDataSource getWeatherLogic() {
        return logic;
    }

    public WeatherSettings getSettings() {
        return settings;
    }
}
