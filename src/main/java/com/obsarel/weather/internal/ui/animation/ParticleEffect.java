/*
 * Base for particle effects. A ParticleProducer thread builds batches through createParticles and
 * adds them to a list shared under lock, while drawFrame draws the list, prunes it and asks for
 * redraws. resume starts the producer only when loadBitmaps succeeded, the effect is not paused
 * and production is still allowed; stop halts the producer and can clear the list. In its first
 * two seconds of running it counts frames, and at an average of 34 per second or less it stops
 * itself, blocks production and saves both flags on background threads. Random helpers give
 * subclasses sizes, depths, delays and bitmap picks.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.BitmapLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Class for all particle effects
 */
abstract class ParticleEffect implements Effect {

    public EffectHost host;
    /**
     * Frames owned by the effect; release recycles every one and empties the list.
     */
    public List bitmaps;
    /**
     * Particle list
     */
    public List particles;
    /**
     * The producer adds a whole batch only while the list is below this size, so the list can go
     * past it by up to one batch.
     */
    public int maxParticles;
    public ParticleProducer producer;

    public Paint paint;
    public Random random;

    public boolean paused;
    public int spawnCount;
    private boolean running;
    private int depthRange = 80;
    /**
     * Milliseconds the producer sleeps between batches.
     */
    public int sleepInterval;
    /**
     * Set by the producer after each batch. A frame whose particles are all finished consumes it
     * and clears the list.
     */
    public boolean batchReady;
    /**
     * Becomes true once any finished particle has been pruned, and nothing here sets it back.
     */
    public boolean particleRemoved = false;
    public boolean loaded;
    /**
     * Cleared only by a failed frame-rate check; after that, resume never starts the producer
     * again.
     */
    private boolean canProduce;
    private long startTime;
    private int frameCount;
    public boolean frameRateChecked;
    public int zOrder;

    public ParticleEffect(EffectHost host, int zOrder) {
        this.host = host;
        bitmaps = new ArrayList();
        sleepInterval = 230;
        running = false;
        canProduce = true;
        lock = new Object();
        paint = new Paint();
        particles = new ArrayList();
        random = new Random();
        this.zOrder = zOrder;
    }

    /**
     * Guards particles, which the producer thread fills while drawing iterates and prunes it.
     */
    Object lock;

    /**
     * Draws each unfinished particle, passing frameRateChecked as its show flag, and removes
     * finished ones through the iterator. Any live particle triggers another invalidate, so frames
     * keep coming while something is on screen.
     */
    private void drawParticles(Canvas canvas, long tickCount) {
        boolean clean = true;
        synchronized (lock) {
            Iterator iterator = particles.iterator();
            while (iterator.hasNext()) {
                SpriteBase particle = (SpriteBase) iterator.next();
                if (!particle.isDone()) {
                    clean = false;
                    particle.draw(canvas, paint, tickCount, frameRateChecked);
                } else {
                    iterator.remove();
                    particleRemoved = true;
                }
            }
            // Still under the lock, so a batch the producer adds meanwhile is neither cleared nor
            // raced.
            if (!clean) {
                host.invalidate();
            } else if (batchReady) {
                batchReady = false;
                particles.clear();
            }
        }
    }


    /**
     * Returns count new particles placed across width; start asks that each be started before it
     * is returned.
     */
    abstract List createParticles(int count, int width,
                                  boolean start);

    @Override
    public void onOffsetChanged(int offset) {
        if (!canProduce) {
        }
    }

    abstract void loadBitmaps(Context context);

    @Override
    public void drawFrame(Canvas canvas, long frameTimeMs) {
        // After two seconds of frames the average frame rate is measured once. frameRateChecked
        // then stays true, so this check never runs again.
        if (running) {
            if (!frameRateChecked) {
                if (startTime == 0) {
                    startTime = System.currentTimeMillis();
                    frameCount = 0;
                }
                frameCount++;
                // Example: 70 frames in two seconds averages 35 and passes, while 68 frames
                // averages 34 and turns the effect off.
                if (System.currentTimeMillis() - startTime >= 1000 * 2) {
                    int avgFrameRate = this.frameCount / 2;
                    WeatherLog.debug("effects",
                            "avgFramge= " + this.frameCount / 2);
                    frameRateChecked = true;
                    saveCheckedAsync(true);
                    if (avgFrameRate <= 34) {
                        stop(true);
                        canProduce = false;
                        saveEnabledAsync(false);
                    }
                }
            }
        }
        // Drawing goes on even when not running, so particles left after stop(false) finish their
        // fall.
        drawParticles(canvas, frameTimeMs);
    }

    @Override
    public void stop(boolean clear) {
        running = false;
        // Zeroing the counters means a later run that is still unchecked measures from scratch.
        startTime = 0L;
        frameCount = 0;
        if (producer != null) {
            producer.stopProducing();
        }
        if (clear) {
            synchronized (lock) {
                particles.clear();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Half of all draws return 0.5. Draws in [0.5, 0.7) return themselves, draws in [0.7, 0.85)
     * are doubled to [1.4, 1.7), and the rest are tripled; for example 0.9 gives 2.7.
     */
    public float randomSizeFactor() {
        float f = random.nextFloat();
        if (f < 0.5F) {
            return 0.5F;
        }
        if (f < 0.7F) {
            return f;
        } else {
            if (f < 0.85F) {
                return 2 * f;
            } else {
                return 3 * f;
            }
        }
    }

    public double randomScaled(double factor) {
        return factor * random.nextFloat();
    }

    /**
     * The draw has a floor of 0.5, so the result lies in [0.5 * factor, factor). With 1.2 that is
     * [0.6, 1.2).
     */
    public float randomScaledHalf(float factor) {
        float f = random.nextFloat();
        if (f < 0.5F) {
            f = 0.5F;
        }
        return factor * f;
    }

    /**
     * For a positive factor this truncates to an int from 0 to factor - 1.
     */
    public int randomBelow(int factor) {
        return (int) (factor * random.nextFloat());
    }

    /**
     * With depthRange 80, index 0 gives 210 and index 80 gives 50; larger indexes keep lowering the
     * value.
     */
    public int alphaForIndex(int index) {
        return 210 - (int) (index * 1.0F / depthRange * 1.0F * 160.0F);
    }

    @Override
    public void resume() {
        // All four conditions must hold. If an earlier producer is still running it is kept, and
        // only the flag changes, so two producers never run at once.
        if ((!paused) && (!running) && loaded && canProduce) {
            running = true;
            if ((producer == null) || (!producer.isRunning())) {
                producer = new ParticleProducer(this);
                producer.start();
                return;
            }
        }
    }

    /**
     * Returns 0 about 60% of the time, otherwise a value in [0, depthRange).
     */
    public int randomDepth() {
        if (random.nextFloat() < 0.6f) {
            return 0;
        }
        return (int) (depthRange * random.nextFloat());
    }

    /**
     * slot runs from 0 to 9. Slots 7 to 9 give no delay and the others give 30 ms per slot, so
     * delays range from 0 to 180 ms and zero comes up 40% of the time.
     */
    public long randomDelay() {
        int slot = (int) (10f * random.nextFloat());
        return (slot > 6 ? 0 : 30 * slot);
    }

    /**
     * Scales a uniform draw by the list size and clamps it to the last index. With an empty list
     * this gives -1, which bitmapAt turns into null.
     */
    public int randomBitmapIndex() {
        return Math.min((int) (bitmaps.size() * random.nextFloat()),
                bitmaps.size() - 1);
    }


    /**
     * Returns null instead of throwing when the list is empty or the index is out of range.
     */
    public Bitmap bitmapAt(int index) {
        if (bitmaps == null || bitmaps.size() <= 0) {
            return null;
        }
        if (index >= 0 && index <= bitmaps.size() - 1) {
            return (Bitmap) bitmaps.get(index);
        }
        return null;
    }

    @Override
    public void initialize() {
        // Subclasses set loaded while loading; resume refuses to run until it is true.
        loadBitmaps(host.getContext());
        // The stored flag says whether the frame rate was already checked.
        frameRateChecked = WeatherPrefs.getInstance().isThunderstormAnimChecked();
    }

    @Override
    public void release() {
        // Recycling leaves nothing for createParticles to pick, since bitmapAt then returns null
        // for every index.
        if (this.bitmaps != null) {
            for (Object bitmap : this.bitmaps) {
                BitmapLoader.recycleBitmap((Bitmap) bitmap);
            }
            this.bitmaps.clear();
        }
    }

    @Override
    public int getLayer() {
        return zOrder;
    }

    /**
     * Each call starts a new thread, so the preference write never runs inside the drawing call.
     */
    private void saveCheckedAsync(boolean flag) {
        (new Thread(new SaveAnimCheckedTask(this, flag))).start();
    }

    private void saveEnabledAsync(boolean flag) {
        (new Thread(new SaveAnimEnabledTask(this, flag))).start();
    }
}
