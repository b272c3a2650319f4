package com.obsarel.weather.runtime;

import android.content.Context;

import com.obsarel.weather.internal.ui.WeatherMainLayout;
import com.obsarel.weather.internal.ui.setting.CitySelectView;
import com.obsarel.weather.internal.ui.setting.KWeatherSettingsLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks the weather views for one context and keeps the hub's listener count while attached.
 */
public final class WeatherViewHolder {
    public static final String TAG = WeatherViewHolder.class.getSimpleName();
    private boolean attached = false;
    private List views = null;
    private KWeatherSettingsLayout settingsLayout = null;
    private final Context context;

    public WeatherViewHolder(Context context) {
        this.context = context;
        attach();
    }

    /**
     * The attached flag makes a repeated attach a no-op, so each holder adds exactly one hub
     * reference.
     */
    private synchronized void attach() {
        if (!attached) {
            attached = true;

            ListenerHub.getInstance().addListener(this);
        }
    }

    /**
     * Only the first detach releases; it stops the views and destroys settings before giving up
     * the hub reference. The views list is kept.
     */
    public synchronized void detach() {
        if (attached) {
            attached = false;
            if (this.views != null) {
                Iterator vit = this.views.iterator();
                while (vit.hasNext()) {
                    ((WeatherMainLayout) vit.next()).release();
                }
            }
            if (this.settingsLayout != null) {
                this.settingsLayout.onDestroy();
                this.settingsLayout = null;
            }
            ListenerHub.getInstance().removeListener(this);
        }
    }

    /**
     * Every call creates and registers a new view, even when one exists for the same city code.
     */
    public synchronized CitySelectView createWeatherView(String citycode) {
        WeatherMainLayout ret;
        ret = new WeatherMainLayout(context);
        ret.setCityCode(citycode);
        ret.init();
        if (this.views == null) {
            this.views = new ArrayList();
        }
        this.views.add(ret);
        return ret;
    }

    // Matches by city code; two null codes are considered equal.
    public synchronized CitySelectView findWeatherView(String citycode) {
        CitySelectView citySelectView = null;
        if (this.views == null) {
            return citySelectView;
        }
        Iterator vit = this.views.iterator();
        while (vit.hasNext()) {
            WeatherMainLayout view = (WeatherMainLayout) vit.next();
            String curcitycode = view.getCityCode();
            if ((curcitycode == null && citycode == null) || (curcitycode != null && curcitycode.equals(citycode))) {
                citySelectView = view;

                break;
            }
        }
        return citySelectView;
    }

    /**
     * Returns a copy, so callers can iterate it without holding the lock.
     */
    public synchronized List getWeatherViews() {
        List ret = new ArrayList();
        if (this.views != null) {
            ret.addAll(this.views);
        }
        return ret;
    }
}
