/*
 * Gives an effect what it needs from its view: redraws, a Context and width.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;

public interface EffectHost {
    void invalidate();

    Context getContext();

    int getWidth();
}
