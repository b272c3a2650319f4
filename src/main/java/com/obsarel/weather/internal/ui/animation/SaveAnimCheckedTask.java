package com.obsarel.weather.internal.ui.animation;

import com.obsarel.weather.storage.WeatherPrefs;

/**
 * Stores, off the UI thread, whether the frame rate has been checked.
 */
class SaveAnimCheckedTask
        implements Runnable {

    SaveAnimCheckedTask(ParticleEffect particleeffect, boolean flag) {
        effect = particleeffect;
        checked = flag;
    }

    @Override
    public void run() {
        // Writes the value captured at construction; a changed flag needs a new task.
        WeatherPrefs.getInstance().setThunderstormAnimChecked(checked);
    }

    final ParticleEffect effect;
    final boolean checked;
}
