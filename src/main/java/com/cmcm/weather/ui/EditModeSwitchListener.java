/*
 * Toggles delete controls on the city list by passing the switch's checked state to setEditMode,
 * which redraws every row.
 */
package com.cmcm.weather.ui;

import android.widget.CompoundButton;

class EditModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final CityManagerActivity activity;

    EditModeSwitchListener(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        activity.cityListAdapter.setEditMode(isChecked);
    }
}
