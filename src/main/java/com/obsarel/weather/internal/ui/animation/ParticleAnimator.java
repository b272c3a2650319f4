/*
 * Rain layer that spawns DriftingSprite drops on top of ParticleEffect, and on layer 3 adds a
 * repeating lightning flash. Lightning runs as a loop: message 2010 on the main-looper handler
 * starts a LightningThread, which advances the shared FrameSequence and posts 2010 again
 * restartDelay ms after the flash. The thread and drawLightning meet on lock so each flash step
 * waits for its frame to be drawn. Scroll offset sets the rate: past 10% of the screen height the
 * storm stops, past 30% drop production pauses, and in between spawnCount shrinks with the offset.
 */
package com.obsarel.weather.internal.ui.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ParticleAnimator extends ParticleEffect{

    public static boolean visible = true;	// 雷雨层在当前滚动位置是否可见
    /**
     * Milliseconds LightningThread waits after one flash before posting the next 2010 message.
     */
    int restartDelay;
    FrameSequence lightning;
    
    LightningThread lightningThread;

    /**
     * Monitor shared with LightningThread: the thread waits on it after each frame and
     * drawLightning notifies it.
     */
    Object lock = new Object();
    /**
     * True while lightning should keep cycling; ParticleHandler reads it on each 2010 message and
     * starts no flash when it is false.
     */
    boolean stormActive;
    
    Handler handler = new ParticleHandler(this, Looper.getMainLooper());

    public ParticleAnimator(EffectHost host, int layer) 
    {
        super(host, layer);
        
        restartDelay = 6000;
        // Base drops per batch at zero scroll; onOffsetChanged scales it down as the host scrolls.
        spawnCount = 9;
        maxParticles = 45;				
    }

    private void drawLightning(Canvas canvas) {
        if( lightning != null && !lightning.isFinished() ) {
            lightning.draw(canvas, paint, frameRateChecked);
        }
        // Wakes LightningThread, which waits on this lock for up to 80 ms after each frame it asks
        // to be drawn.
        synchronized(lock) { 
            lock.notifyAll();
        }
    }   
    
    private boolean shouldRipple() {
        // r is 0..29, so a ripple ring shows only for 28 or 29, about 2 in 30 particles.
        int r = (int)(30F*random.nextFloat());
        if( r > 27 ) return true;
        else return false;        
    }
        
    @Override
    public List createParticles( int count, int xBound, boolean ticking ) {
        List list = new ArrayList();
        for( int i = 0; i < count; i++ ) {
            int x = randomBelow(xBound);
            int depth = randomDepth();
            long delay = randomDelay();
            int startAlpha = alphaForIndex(depth);
            boolean ripple = shouldRipple();
            int imageIndex = randomBitmapIndex();
            Bitmap bitmap = bitmapAt(imageIndex);
            // Drops whose bitmap index has no loaded bitmap are skipped, so the list can hold
            // fewer than count items.
            if( bitmap != null ) {
                DriftingSprite p = new DriftingSprite(bitmap, x, depth, 750L, 
                    delay, startAlpha, ripple, imageIndex);  
                // When ticking is false the caller must start the sprites itself.
                if( ticking ) p.start();
                list.add(p);                
            }
        }

        return list;
    }

    @Override
	public void onOffsetChanged(int offset) {
        super.onOffsetChanged(offset);
        int screenHeight = DrawUtils.getScreenHeight();
        // Only the storm layer (zOrder 3) controls lightning and the static visible flag.
        if( zOrder == 3 ) {
            if( offset > screenHeight * 0.10) {
                if( stormActive ) {
                    stormActive = false;
                    handler.removeMessages(2010);
                }
                visible = false;
            } else {
                // The stormActive check keeps repeated offset callbacks from resetting the
                // 3-second delay on every scroll event.
                if( !stormActive ) {
                    stormActive = true;
                    handler.removeMessages(2010);
                    handler.sendEmptyMessageDelayed(2010, 3000L);
                }
                visible = true;
            }             
        }

        if( offset >= screenHeight * 0.3) {
            paused = true;
            if( producer != null && producer.isRunning() ) 
                producer.stopProducing();
        } else {
            paused = false;
            // Only a running effect produces again; a stopped or disabled one stays quiet.
            if( isRunning() && (producer == null || !producer.isRunning()) ) {
                producer = new ParticleProducer(this);
                producer.start();
            }
            // Example with a 2000 px screen: the limit is 600, so offset 0 gives 9 and offset 300
            // gives 9 - 5 = 4; any offset below 600 leaves a value above -1, which the int cast
            // truncates to 0, so the count stays in 0..9.
            spawnCount = (int) (9 - offset * 10 /(screenHeight * 0.3));
        }
        
    }

    @Override
    void loadBitmaps(Context ctx) {
        boolean ok = true;

        for( Iterator it = WeatherFrames.getRainFrames().iterator(); it.hasNext(); ) {    
            // png的前缀名字在java中定义
            String path = (String)it.next();
            // Rain frame names carry no extension because they are resolved as drawable resource
            // names in this package.
            int resId = ctx.getResources().getIdentifier(
                    path,
                    "drawable", 
                    ctx.getPackageName());
            Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId);
            if( bitmap == null ) {
                // Stops at the first frame that fails to decode; bitmaps already added stay in the
                // list, but loaded is left false.
                ok = false;
                break;
            } else {
                bitmaps.add(bitmap);
            }
        }
        
        loaded = ok;
    }      
    
    @Override
	public void drawFrame(Canvas canvas, long frameTimeMs) {
        super.drawFrame(canvas, frameTimeMs);
        drawLightning(canvas);
    }
	
    @Override
    public void stop( boolean abort ) {
        super.stop(abort);
        
        if( zOrder == 3 ) {
            stormActive = false;
            handler.removeMessages(2010);
            
            // Lightning frames are dropped only on an aborting stop; a plain stop keeps them so
            // resume can flash again without rebuilding.
            if( abort ) {
                if( lightning != null ) {
                    lightning.reset();
                    lightning.release();
                }
            }
        }
    }    
    
    @Override
    public void resume() {
        super.resume();
        
        if( zOrder == 3 ) {
            stormActive = true;
            handler.removeMessages(2010);
            // Once the frame rate has been checked the first lightning is delayed 3 s; until then
            // it starts at once.
            handler.sendEmptyMessageDelayed(2010, 
                    frameRateChecked ? 3000 : 0 );
        }
    }

    @Override
	public void release() {
        super.release();
        if( lightning != null ) lightning.release();
	}

}
