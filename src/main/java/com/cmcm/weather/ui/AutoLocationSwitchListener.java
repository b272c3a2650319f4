/*
 * Reacts to the auto-location toggle. Turning it on hides the keyboard, adds the "-" entry to the
 * city list, starts a location request and shows a toast. Turning it off removes "-" and stops
 * location.
 */
package com.cmcm.weather.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.cmcm.weather.R;
import com.cmcm.weather.location.LocationController;

class AutoLocationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CityManagerActivity activity;

    AutoLocationSwitchListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.hideSoftInput(0, false);
            activity.addCity("-", null);
            LocationController.getInstance().requestLocation();
            Toast.makeText(activity.getApplicationContext(), R.string.obsarel_location_set_as_auto, Toast.LENGTH_SHORT).show();
        } else {
            activity.removeCity("-");
            LocationController.getInstance().stop();
        }
        // Both branches then refresh the location text and store the checked state through
        // setUseCelsius.
        activity.updateLocationText(isChecked);
        activity.settings.setUseCelsius(isChecked);
    }
}
