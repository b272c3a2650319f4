/*
 * Shows the searching view on the city manager screen; CitySearchFilter posts it to the UI thread.
 */
package com.cmcm.weather.ui;

class FilterPostRunnable implements Runnable {
    final CitySearchFilter filter;

    FilterPostRunnable(CitySearchFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.adapter.activity.showSearching();
    }
}
