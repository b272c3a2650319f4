/*
 * Adapts a WeatherAnimHostView to the EffectHost interface, passing redraw requests, context and
 * width through to the view.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;

import com.obsarel.weather.internal.ui.animation.EffectHost;

class AnimHostAdapter implements EffectHost {
    AnimHostAdapter(final WeatherAnimHostView weatherAnimHostView) {
        this.view = weatherAnimHostView;
    }

    @Override
    public void invalidate() {
        // postInvalidate lets effects request a redraw from a thread other than the UI thread.
        view.postInvalidate();
    }

    @Override
    public Context getContext() {
        return view.context;
    }

    @Override
    public int getWidth() {
        return view.getWidth();
    }

    final WeatherAnimHostView view;
}
