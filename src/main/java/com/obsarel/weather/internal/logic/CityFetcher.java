/*
 * Serves weather data for a city code, with "-" or an empty code standing for the device's current
 * location. start creates the CityLocationImpl provider, hands it to WeatherManager, and then
 * issues a non-forced request for "-". It must therefore run before requestWeather or getCityName,
 * because both dereference cityProvider. requestWeather chooses between asking the provider for a
 * fresh location and asking WeatherManager for a weather update. The forecast, alert and sun-phase
 * getters forward straight to WeatherManager.
 */
package com.obsarel.weather.internal.logic;

import android.text.TextUtils;

import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.internal.api.CityInfoProvider;
import com.obsarel.weather.internal.api.LocationProvider;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.WeatherUtils;

public class CityFetcher implements WeatherDataSource {

    private CityInfoProvider cityProvider;

    /**
     * 当前位置和以前保存的不是一个地方，则为true
     */
    private boolean isLocationFarFromCity() {
        // Returns false whenever no usable current position exists, so a missing provider or a bad
        // fix never forces a relocation on its own.
        LocationProvider locationProvider = ServiceRegistry.getInstance().getLocationProvider();
        if (locationProvider == null) {
            WeatherLog.debug("CityFetcher", "拿不到经纬度");
            return false;
        }
        double lat = locationProvider.getLatitude();
        double lon = locationProvider.getLongitude();
        // NaN, any value outside -180..360 and the exact pair (0, 0) are all treated as no fix.
        if (Double.isNaN(lat) || Double.isNaN(lon)
                || lat > 360
                || lon > 360
                || lat < -180
                || lon < -180
                || (lat == 0 && lon == 0)) {
            WeatherLog.debug("CityFetcher", "经纬度不合法");
            return false;
        }
        // Compares the position saved in WeatherPrefs with the current one, passing longitude
        // before latitude for both points. Only a result above 3000.0 counts as far.
        if (WeatherUtils.distanceBetween(
                WeatherPrefs.getInstance().getLongitude(),
                WeatherPrefs.getInstance().getLatitude(), lon, lat)
                > 3000.0) {
            WeatherLog.debug("CityFetcher", "方圆3公里外");
            return true;
        }
        return false;
    }

    private void initCityProvider() {
        cityProvider = new CityLocationImpl();
    }

    /**
     * 强制刷新或城市缓存过期时为true
     */
    private boolean isCityCodeStale(String cityCode, boolean isForce) {

        return isForce
                || WeatherUtils.isCityCacheExpired(cityCode);
    }

    /**
     * 有必要重新定位
     */
    private boolean needsLocationRefresh(boolean isForce) {
        // Short-circuits: a forced call skips the distance check and its location lookup entirely.
        return (isForce
                || isLocationFarFromCity()
                || WeatherUtils.isWeatherCacheExpired()
        );
    }

    private boolean isCityCodeEmpty(String cityCode) {
        return TextUtils.isEmpty(cityCode) || "-".equals(cityCode);
    }


    /**
     * 请求城市的天气数据
     */
    @Override
    public boolean requestWeather(String cityCode, boolean isForce) {
        WeatherLog.debug("CityFetcher", "requestWeather for cityCode: " + cityCode + " and isForce: "
                + isForce);

        boolean itemCodeEmpty = isCityCodeEmpty(cityCode);

        // needsLocationRefresh runs only for the current-location code. Example: with cityCode
        // "-", isForce false and a distance above 3000.0, the provider is asked for a location. If
        // it returns false, control falls through to the cache check below.
        if (itemCodeEmpty && needsLocationRefresh(isForce)
                && cityProvider.requestLocation(isForce)) {
            return true;
        }
        if (isCityCodeStale(cityCode, isForce)) {
            // The second argument tells WeatherManager whether this is the current-location entry.
            return WeatherManager.getInstance().requestUpdate(cityCode, itemCodeEmpty, isForce);
        }
        return false;
    }


    @Override
    public boolean start(boolean withAlarm) {
        initCityProvider();
        WeatherManager.getInstance().setLocationProvider(cityProvider);
        WeatherManager.getInstance().updateFromSource(withAlarm);
        requestWeather("-", false);
        return true;
    }

    @Override
    public WeatherAlertData[] getAlerts(String cityCode) {
        return WeatherManager.getInstance().getAlerts(cityCode);
    }

    @Override
    public WeatherDailyData[] getDailyForecasts(String cityCode, int count) {
        return WeatherManager.getInstance().getDailyData(cityCode, count);
    }

    /**
     * 根据城市码获取日出日落时间
     *
     * @param cityCode
     */
    @Override
    public WeatherSunPhaseTimeData getSunPhaseTime(String cityCode) {
        return WeatherManager.getInstance().getSunPhaseTime(cityCode);
    }

    @Override
    public WeatherHourlyData[] getHourlyForecasts(String cityCode, int count) {
        return WeatherManager.getInstance().getHourlyData(cityCode, count);
    }

    /**
     * 返回城市名
     *
     * @param cityCode 城市码
     */
    @Override
    public String getCityName(String cityCode) {
        String cityName = WeatherPrefs.getInstance().getFavoriteCity(cityCode);
        // Only "-" falls back to the provider's resolved name. Any other code without a saved
        // favorite name returns whatever empty or null value prefs gave.
        if (TextUtils.isEmpty(cityName)) {
            if ("-".equals(cityCode)) {
                cityName = cityProvider.getCityName();
            }
        }
        return cityName;
    }

}
