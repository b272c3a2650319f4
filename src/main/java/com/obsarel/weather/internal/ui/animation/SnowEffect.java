/*
 * Snow effect that decodes the snow frames and builds batches of falling flakes with random
 * position, size, spin and delay. Scrolling the host to 30% of the screen height or more pauses
 * the effect and stops production. Scrolling back above that resumes production, with fewer flakes
 * per batch the further down the offset sits.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SnowEffect extends ParticleEffect {

    public SnowEffect(EffectHost effecthost, int layer) {
        super(effecthost, layer);
        spawnCount = 9;
        maxParticles = 300;
    }

    @Override
    List createParticles(int spawnCount, int width, boolean needStart) {
        List list = new ArrayList();
        // Every flake starts 20 px above the top edge.
        int yDelta = -20;
        for (int i = 0; i < spawnCount; ++i) {
            int x = randomBelow(width);
            float scaleFrom = randomScaledHalf(1.2F);
            float scaleTo = randomSizeFactor();
            // Once any flake has been pruned, the start scale is multiplied by the end scale; for
            // example, 0.9 and 2.0 give 1.8.
            if (particleRemoved) {
                scaleFrom *= scaleTo;
            }
            float afterScale = (float) (scaleTo * (randomScaled(0.5D) + 1.3F));
            float rotation = randomScaledHalf(180.0F);
            long delay = randomDelay();
            // Every flake takes the front-most alpha, 210.
            int alpha = alphaForIndex(0);
            Bitmap snowBitmap = bitmapAt(randomBitmapIndex());
            if (snowBitmap != null) {
                // scaleFrom is passed in the speedFactor slot, so a flake drawn with 1.2 lives
                // 3000 / 1.2 = 2500 ms. scaleTo and afterScale fill the two scale slots.
                FallingParticle p = new FallingParticle(
                        snowBitmap, x, yDelta,
                        3000L, delay, alpha, scaleFrom, rotation,
                        scaleTo, afterScale);
                if (needStart) {
                    p.start();
                }
                list.add(p);
            }

        }
        return list;
    }

    @Override
    public void onOffsetChanged(int offset) {
        super.onOffsetChanged(offset);
        int screenHeight = DrawUtils.getScreenHeight();
        // At 30% of the screen height or more the effect pauses, and resume will not restart it
        // while paused.
        if (offset >= 0.30 * screenHeight) {
            paused = true;
            if ((producer != null) && (producer.isRunning())) {
                producer.stopProducing();
            }
        } else {
            paused = false;
            // Only a running effect produces again; a stopped or disabled one stays quiet.
            if (isRunning() && ((producer == null) || (!producer.isRunning()))) {
                producer = new ParticleProducer(this);
                producer.start();
            }
            // Example with screen height 1000: offset 0 gives 9 flakes per batch, offset 150 gives
            // 9 - 1500 / 300 = 4, and from offset 270 up to 299 the count truncates to 0.
            spawnCount = (int) (9.0 - offset * 10 / (screenHeight * 0.3));
        }

    }

    @Override
    void loadBitmaps(Context context) {
        // The first frame that fails to decode stops the loop and leaves loaded false, so resume
        // never starts the effect. Frames decoded before it stay in bitmaps until release.
        boolean isSucceed = true;
        Iterator iterator = WeatherFrames.getSnowFrames().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            String frameId = (String) iterator.next();
            int resId = context.getResources().getIdentifier(frameId, "drawable", context.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap == null) {
                isSucceed = false;
                break;
            }
            bitmaps.add(bitmap);
        } while (true);
        loaded = isSucceed;
    }

}
