package com.obsarel.weather.runtime;

import com.obsarel.weather.internal.logic.WeatherLog;

/**
 * Uncaught-exception handler for the worker thread.
 */
class ThreadErrorHandler implements Thread.UncaughtExceptionHandler {
    final BackgroundHandler owner;

    ThreadErrorHandler(BackgroundHandler threadHandler) {
        this.owner = threadHandler;
    }

    // Drops the dead worker thread so the next post starts a new one.
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        WeatherLog.warn(BackgroundHandler.TAG, "Uncaught exception: " + e.getClass().getSimpleName() + " " + e.getMessage());
        e.printStackTrace();
        synchronized (this.owner) {
            this.owner.handlerThread = null;
            this.owner.looper = null;
            this.owner.workerHandler = null;
        }
    }
}
