package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.storage.WeatherPrefs;

/**
 * Stores the low-performance flag off the UI thread.
 */
class EffectPrepareTask
        implements Runnable {

    EffectPrepareTask(ParticleEffect particleeffect, boolean flag) {
        effect = particleeffect;
        starting = flag;
    }

    @Override
    public void run() {
        effect.host.getContext();
        boolean flag = starting;
        WeatherPrefs.getInstance().setThunderstormAnimChecked(flag);
    }

    final ParticleEffect effect;
    final boolean starting;
}
