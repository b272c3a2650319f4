package com.obsarel.weather.runtime;

import android.content.Context;

import com.obsarel.weather.bussiness.AdManager;
import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.notification.WeatherNotificationReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reference-counted hub: event registration lives while at least one WeatherViewHolder is
 * attached.
 */
public final class ListenerHub {
    private static ListenerHub instance = null;
    public static final String TAG = ListenerHub.class.getSimpleName();
    private int refCount = 0;
    private WeatherNotificationReceiver receiver = null;
    // Copied on each add or remove, so a dispatch on the worker thread iterates a stable snapshot.
    List listeners = new CopyOnWriteArrayList();

    private ListenerHub() {
    }

    public static synchronized ListenerHub getInstance() {
        synchronized (ListenerHub.class) {
            if (instance == null) {
                instance = new ListenerHub();
            }
            return instance;
        }
    }

    // Registers receivers when the first listener arrives.
    private void acquire() {
        Context context;
        boolean didInit = this.refCount == 0;
        this.refCount++;
        if (didInit) {
            context = AppContext.getInstance().getContext();
            try {
                WeatherEventManager.getInstance().register(context);
                this.receiver = WeatherNotificationReceiver.register(context);
            } catch (Exception e) {
                WeatherLog.warn(TAG, "Init error: " + e.getClass().getSimpleName() + " " + e.getMessage());
            }
            AdManager.getInstance().preloadAds();
        }
    }

    // Unregisters receivers and stops the worker thread when the last listener leaves.
    private void release() {
        Context context;
        if (this.refCount >= 0) {
            this.refCount--;
            if (this.refCount == 0) {
                context = AppContext.getInstance().getContext();
                try {
                    WeatherEventManager.getInstance().unregister(context);
                    WeatherNotificationReceiver.unregister(context, this.receiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BackgroundHandler.getInstance().shutdown();
            }
        }
    }

    /**
     * Dropped when no listener is attached. Delivery is asynchronous on the worker thread.
     */
    public synchronized void dispatchToListeners(ListenerCallback listenerCallback) {
        if (this.refCount > 0) {
            if (listenerCallback != null) {
                BackgroundHandler.getInstance().postToWorker(new ListenerNotifier(this, listenerCallback));
            }
        }
    }

    /**
     * acquire runs before the add, so registration happens before the first listener is stored.
     */
    protected synchronized void addListener(WeatherViewHolder weatherViewHolder) {
        if (weatherViewHolder != null) {
            acquire();
            this.listeners.add(weatherViewHolder);
        }
    }

    protected synchronized void removeListener(WeatherViewHolder weatherViewHolder) {
        if (weatherViewHolder != null) {
            this.listeners.remove(weatherViewHolder);
            release();
        }
    }
}
