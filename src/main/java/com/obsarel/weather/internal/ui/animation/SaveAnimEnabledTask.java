/*
 * Runnable that stores the given flag as the thunderstorm-animation enabled preference.
 * ParticleEffect runs it on its own thread after a failed frame-rate check.
 */
package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.storage.WeatherPrefs;

class SaveAnimEnabledTask
        implements Runnable {

    SaveAnimEnabledTask(ParticleEffect particleeffect, boolean flag) {
        effect = particleeffect;
        this.enabled = flag;
    }

    @Override
    public void run() {
        WeatherPrefs.getInstance().setThunderstormAnimEnabled(enabled);
    }

    final ParticleEffect effect;
    final boolean enabled;
}
