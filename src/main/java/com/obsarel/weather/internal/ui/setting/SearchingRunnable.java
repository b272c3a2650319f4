/*
 * Switches the city picker to its searching state when run on the handler's thread; CityFilter
 * posts it before each search.
 */
package com.obsarel.weather.internal.ui.setting;

class SearchingRunnable implements Runnable {
    final CityFilter filter;

    SearchingRunnable(CityFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        this.filter.adapter.owner.showSearching();
    }
}
