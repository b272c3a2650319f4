package com.obsarel.weather.runtime;

import java.util.Iterator;

/**
 * Runs on the worker thread and iterates the shared list without the hub lock; the list's iterator
 * is a snapshot, so a concurrent add or remove does not disturb it.
 */
class ListenerNotifier implements Runnable {
    final ListenerHub hub;
    final ListenerCallback callback;

    ListenerNotifier(ListenerHub hub, ListenerCallback callback) {
        this.hub = hub;
        this.callback = callback;
    }

    @Override
    public void run() {
        Iterator lit = this.hub.listeners.iterator();
        while (lit.hasNext()) {
            WeatherViewHolder h = (WeatherViewHolder) lit.next();
            this.callback.onListener(h);
        }
    }
}
