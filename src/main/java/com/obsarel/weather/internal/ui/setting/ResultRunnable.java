package com.obsarel.weather.internal.ui.setting;

/**
 * Posted by CityFilter to show the searching state on the handler's thread.
 */
class ResultRunnable implements Runnable {
    final CityFilter filter;

    ResultRunnable(CityFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        this.filter.adapter.owner.showResult();
    }
}
