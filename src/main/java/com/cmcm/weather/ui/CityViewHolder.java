/*
 * Caches one city row's icon, name and delete views so CityListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.cmcm.weather.ui;

import android.view.View;
import android.widget.TextView;

class CityViewHolder {
    public View iconView;
    public TextView nameView;
    public View statusView;
    final CityManagerActivity activity;

    CityViewHolder(CityManagerActivity activity) {
        this.activity = activity;
    }
}
