/*
 * Forwards each changed city list to the main screen's cities view, passing the new list as
 * received.
 */
package com.cmcm.weather.ui;

import java.util.List;

import com.cmcm.weather.morecity.CityListListener;

class MainCitiesListener implements CityListListener {
    final MainActivity activity;

    MainCitiesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitiesChanged(List newCities) {
        activity.citiesView.setCities(newCities);
    }
}
