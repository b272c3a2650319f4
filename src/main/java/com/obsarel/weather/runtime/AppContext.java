package com.obsarel.weather.runtime;

import android.content.Context;

import com.obsarel.weather.infoc.api.InfocContext;

import java.util.Locale;

/**
 * Process-wide holder for the Android context, which comes from an injected provider.
 */
public final class AppContext {
    private static AppContext instance = null;
    private Context context = null;
    private Locale locale = null;
    private InfocContext contextProvider = null;

    private AppContext() {
    }

    public static synchronized AppContext getInstance() {
        synchronized (AppContext.class) {
            if (instance == null) {
                instance = new AppContext();
            }
            return instance;
        }
    }

    public void setContextProvider(InfocContext contextProvider) {
        this.contextProvider = contextProvider;
    }

    public InfocContext getContextProvider() {
        return contextProvider;
    }

    // Lazily fetches and caches the context from the provider.
    public Context getContext() {
        Context context = null;
        if (contextProvider != null) {
            if (this.context == null) {
                this.context = contextProvider.getContext();
            }
            context = this.context;
        }
        return context;
    }

    public Locale getLocale() {
        // The locale field is never assigned here, so this reads the configuration locale and
        // throws if no context is available.
        return locale == null ? getContext().getResources().getConfiguration().locale : locale;
    }
}
