/*
 * Worker task that the event manager posts after update and settings callbacks; it has the
 * notification manager show its default notification immediately.
 */
package com.obsarel.weather.event;

import com.obsarel.weather.notification.WeatherNotificationManager;

class RefreshRunnable implements Runnable {
    final WeatherEventManager manager;

    RefreshRunnable(WeatherEventManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        WeatherNotificationManager.getInstance().showDefaultNow();
    }
}
