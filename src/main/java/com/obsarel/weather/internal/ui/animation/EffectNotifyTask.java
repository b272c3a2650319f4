package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.storage.WeatherPrefs;

/**
 * Stores the animation-enabled flag off the UI thread.
 */
class EffectNotifyTask
        implements Runnable {

    EffectNotifyTask(ParticleEffect particleeffect, boolean flag) {
        effect = particleeffect;
        this.flag = flag;
    }

    @Override
    public void run() {
        WeatherPrefs.getInstance().setThunderstormAnimEnabled(flag);
    }

    final ParticleEffect effect;
    final boolean flag;
}
