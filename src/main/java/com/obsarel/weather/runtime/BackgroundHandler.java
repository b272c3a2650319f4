package com.obsarel.weather.runtime;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obsarel.weather.internal.logic.WeatherLog;

/**
 * Owns a lazily created main-thread handler and a lazily started worker HandlerThread.
 */
public final class BackgroundHandler {
    private static BackgroundHandler instance = null;
    public static final String TAG = BackgroundHandler.class.getSimpleName();
    HandlerThread handlerThread = null;
    Looper looper = null;
    private Handler mainHandler = null;
    Handler workerHandler = null;

    private BackgroundHandler() {
    }

    public static synchronized BackgroundHandler getInstance() {
        synchronized (BackgroundHandler.class) {
            if (instance == null) {
                instance = new BackgroundHandler();
            }
            return instance;
        }
    }

    public synchronized void postInMainThread(Runnable runnable) {
        if (runnable != null) {
            // The main handler needs a context; without one the runnable is dropped with a
            // warning.
            if (mainHandler == null) {
                Context context = AppContext.getInstance().getContext();
                if (context != null) {
                    mainHandler = new Handler(context.getMainLooper());
                }
            }
            if (mainHandler != null) {
                mainHandler.post(runnable);
            } else {
                WeatherLog.warn(TAG, "postInMainThread: handler is null!");
            }
        }
    }

    public synchronized void postInMainThreadDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            if (mainHandler == null) {
                Context context = AppContext.getInstance().getContext();
                if (context != null) {
                    mainHandler = new Handler(context.getMainLooper());
                }
            }
            if (mainHandler != null) {
                mainHandler.postDelayed(runnable, delay);
            } else {
                WeatherLog.warn(TAG, "postInMainThread: handler is null!");
            }
        }
    }

    /**
     * Not synchronized, unlike the post methods, so it can race with postToWorker.
     */
    protected void shutdown() {
        quitLooper();
    }

    public synchronized void removeMainCallback(Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        } else {
            WeatherLog.warn(TAG, "removeCallbackInMainThread: handler is null!");
        }
    }

    private void quitLooper() {
        try {
            if (this.looper != null) {
                this.looper.quit();
            }
            this.looper = null;
            this.workerHandler = null;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startWorkerThread() {
        if (this.looper == null) {
            this.handlerThread = new HandlerThread(TAG);
            this.handlerThread.setUncaughtExceptionHandler(new ThreadErrorHandler(this));
            try {
                // getLooper blocks until the thread has prepared its looper; if start fails it can
                // return null.
                this.handlerThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
            this.looper = this.handlerThread.getLooper();
            if (this.looper != null) {
                this.workerHandler = new Handler(this.looper);
            } else {
                WeatherLog.warn(TAG, "initializeThreadHandler: looper is null!");
            }
        }
    }

    public synchronized void postToWorker(Runnable runnable) {
        if (runnable != null) {
            // After shutdown or a crash the handler is null, so the next post starts a fresh
            // thread.
            if (this.workerHandler == null) {
                startWorkerThread();
            }
            if (this.workerHandler != null) {
                this.workerHandler.post(runnable);
            } else {
                WeatherLog.warn(TAG, "postRunnable: handler is null!");
            }
        }
    }

    public synchronized void removeWorkerCallback(Runnable runnable) {
        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacks(runnable);
        } else {
            WeatherLog.warn(TAG, "removeCallbacks: handler is null!");
        }
    }
}
