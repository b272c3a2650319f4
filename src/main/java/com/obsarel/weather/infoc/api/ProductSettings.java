package com.obsarel.weather.infoc.api;

import android.content.Context;

import com.obsarel.weather.runtime.AppContext;

/**
 * The product whose report tables are looked up in kfmt.conf: the host app's package name.
 */
public class ProductSettings {
    private static ProductSettings instance;

    /**
     * Keeps no state; the name is read from the context on each call.
     */
    public static synchronized ProductSettings getInstance() {
        if (instance == null) {
            instance = new ProductSettings();
        }
        return instance;
    }

    public String getProductName() {
        Context context = AppContext.getInstance().getContext();
        // Null until AppContext has a context; callers must handle that.
        return context == null ? null : context.getPackageName();
    }
}
