/*
 * Handles the city page's WeatherReporter callbacks by turning them into app actions instead of
 * storing the values they carry. Two of the callbacks open the weather settings screen and the
 * city manager screen. putIntSetting refreshes the city named by its key when a network is up, and
 * setUnit does nothing. Every action runs through the context held by the shared MoreCitiesView.
 */
package com.cmcm.weather.morecity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.cmcm.weather.R;
import com.cmcm.weather.service.WeatherManager;
import com.cmcm.weather.ui.CityManagerActivity;
import com.cmcm.weather.ui.WeatherSettingActivity;
import com.cmcm.weather.util.LocationCache;
import com.cmcm.weather.util.PrefUtils;
import com.obsarel.weather.internal.api.WeatherReporter;
import com.obsarel.weather.util.NetworkUtils;

class CityUiEventListener implements WeatherReporter {

    final MoreCitiesView mCitiesView;

    CityUiEventListener(final MoreCitiesView citiesView) {

        mCitiesView = citiesView;
    }

    @Override
    public void setUpdateInterval(int interval) {
        // The interval value is not used; any call only starts the settings activity.
        Intent intent = new Intent(mCitiesView.context, WeatherSettingActivity.class);
        mCitiesView.context.startActivity(intent);
    }

    @Override
    public void setUnit(int unit) {

    }

    @Override
    public void putIntSetting(String key, int value) {
        // Offline, only a toast is shown. Without a cached location, a location is requested
        // instead of refreshing key.
        if (NetworkUtils.isNetworkAvailable(mCitiesView.context)) {
            if (LocationCache.getInstance().getLocation() == null) {
                mCitiesView.requestLocation();
            } else {
                // key is passed on as the city code to refresh, and the integer value is not used.
                WeatherManager.getInstance().updateCity(key);
            }
        } else {
            Log.d("morecityview", "onPullDownRefreshed network un availabe");
            Context ctx = mCitiesView.context.getApplicationContext();
            Toast.makeText(ctx, R.string.toast_pull_down_refresh_fail, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setRefreshMode(int mode) {
        // The mode value is ignored; every call opens the city manager.
        Intent intent = new Intent(mCitiesView.context, CityManagerActivity.class);
        mCitiesView.context.startActivity(intent);
        // 标识城市管理的入口来源
        PrefUtils.putString(mCitiesView.context, "STATISTIC_CITY_MANAGER_IS_FROM", "1");
    }
}
