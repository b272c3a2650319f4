/*
 * Background thread that, until stopProducing, asks its effect for a batch every sleepInterval ms.
 * It appends the batch under the effect's lock while the list is below maxParticles, then requests
 * a redraw and sets batchReady.
 */
package com.obsarel.weather.internal.ui.animation;

import java.util.List;

/**
 * Particle maker.
 */
public class ParticleProducer
        extends Thread {

    private boolean running;
    final ParticleEffect effect;

    public ParticleProducer(ParticleEffect particleeffect) {
        super();
        running = true;
        effect = particleeffect;
    }

    public void stopProducing() {
        running = false;
        // The interrupt cuts the current sleep short, so the loop sees running as false without
        // waiting out the interval.
        interrupt();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        while (running) {
            List list = effect.createParticles(effect.spawnCount, effect.host.getWidth(), true);
            synchronized (effect.lock) {
                if (effect.particles.size() < effect.maxParticles) {
                    effect.particles.addAll(list);
                }
            }
            effect.host.invalidate();
            effect.batchReady = true;
            try {
                // An interrupt only ends the sleep. The loop goes on until running is false.
                sleep(effect.sleepInterval);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

}
