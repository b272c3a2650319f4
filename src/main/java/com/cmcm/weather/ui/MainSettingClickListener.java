/*
 * Opens the settings screen from the main screen and stores the value "2" under the
 * STATISTIC_CITY_MANAGER_IS_FROM preference key.
 */
package com.cmcm.weather.ui;

import android.content.Intent;
import android.view.View;

import com.cmcm.weather.util.PrefUtils;

class MainSettingClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSettingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), WeatherSettingActivity.class));
        PrefUtils.putString(activity, "STATISTIC_CITY_MANAGER_IS_FROM", "2");
    }
}
