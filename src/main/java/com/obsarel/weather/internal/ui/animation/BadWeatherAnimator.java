/*
 * Draws a dark top-to-bottom gradient with three drifting sprites cut from one bitmap, and fades
 * that layer out and back in as the host scrolls. onOffsetChanged is the main driver: scrolling
 * past 20% of the screen height stops the scroll animator and fades out, and scrolling back
 * restarts the scroll and fades in. fadeRuns and scrollRuns make each scroll-away or return
 * trigger at most one fade. The scroll and fade animators push frames through listener classes
 * that hold this object, and a main-looper handler has its message 2016 cleared whenever scrolling
 * stops or the effect is released.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.BitmapLoader;
import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BadWeatherAnimator implements Effect{

	public static final String TAG = BadWeatherAnimator.class.getSimpleName();

	EffectHost host;
	List particles;
	/**
	 * Set by startScroll and cleared only by stop; isRunning reports it, so release alone leaves
	 * it as it was.
	 */
	private boolean started;
	Paint paint;
	private Bitmap badBitmap;
	private int type;
	/**
	 * True while the host is scrolled at least 20% of the screen height away; createFadeAnimator
	 * reads it to choose the fade direction.
	 */
	private boolean scrolledAway;
	private Animator scrollAnimator;
	private Animator fadeAnimator;
	/**
	 * True only when the user returns after a fade-out has run, so startScroll knows to fade the
	 * layer back in.
	 */
	private boolean canRestart;
	/**
	 * Guards against starting more than one fade-out per scroll-away; onOffsetChanged resets it to
	 * 0 when the user comes back.
	 */
	private int fadeRuns;
	/**
	 * Guards against starting more than one fade-in per return; stopScroll resets it to 0.
	 */
	private int scrollRuns;
	private GradientDrawable background;
	
    Handler handler = new CycleHandler(this, Looper.getMainLooper());

	public BadWeatherAnimator( EffectHost host, int type ) {
		this.host = host;
		this.type = type;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        particles = new ArrayList();        
        
        background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF0B1A30,0x3D0B1A30});
        background.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // Bounds are fixed once from the screen size at construction and are not updated later.
        background.setBounds(0,0, DrawUtils.getWidth(), DrawUtils.getHeight());
	}
	
	private void drawParticles( Canvas canvas ) {
        for( Iterator iterator = particles.iterator(); iterator.hasNext();) {     
            ScrollingSprite p = (ScrollingSprite)iterator.next();
            p.draw(canvas);
        }
	}
	
	private void startFadeAnimation() {
        // Cancelling the previous fade first keeps two animators from writing alpha at the same
        // time.
        if( fadeAnimator != null ) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        
        fadeAnimator = createFadeAnimator();
        if( !fadeAnimator.isRunning()) fadeAnimator.start();		
	}
	
	private void stopScroll() {
	    scrollRuns = 0;
        if( scrollAnimator != null ) {
            scrollAnimator.cancel();
            scrollAnimator = null;
            // Only fades out if a scroll animator existed to cancel and the host is scrolled away;
            // fadeRuns makes repeated offset callbacks past the threshold fade out only once.
            if( scrolledAway && fadeRuns == 0 ) {
                startFadeAnimation();
                fadeRuns++;
            }            
        }
        
        // Clears any pending cycle message so a scroll cycle cannot be rescheduled after the stop.
        handler.removeMessages(2016);
	}
	
	private void reset() {
        canRestart = false;
        scrolledAway = false;
        
        if( fadeAnimator != null ) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
	}
	
	private Animator createScrollAnimator() {
	    AnimatorSet set = new AnimatorSet();
        // Linear 0 to 2000 over 4 seconds; FrameTicker receives each value and CycleEndListener
        // handles the end of each 4-second run.
        ValueAnimator animator = ValueAnimator.ofInt(0, 2000);
        animator.setDuration(4000L);
        animator.setInterpolator(null);
        animator.addUpdateListener(new FrameTicker(this));
        set.playTogether(new Animator[] {
            animator
        });
        
        set.addListener(new CycleEndListener(this));		
        return set;
	}

	private Animator createFadeAnimator() {
        AnimatorSet set = new AnimatorSet();
        int start, end;
        // Direction is fixed when the animator is built: scrolled away gives 255 down to 0 (fade
        // out), otherwise 0 up to 255 (fade in), over one second.
        if( scrolledAway ) {
            start = 255;
            end = 0;
        } else {
            start = 0;
            end = 255;
        }
        
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(1000L);
        animator.setInterpolator(null);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        set.playTogether(new Animator[] {
            animator
        });
        
        return set;
    }
	
	private void loadParticles() {
	    // Returning early when sprites already exist keeps initialize followed by resume from
	    // adding a second set.
	    if( particles.size() > 0 ) return;
	    
	    badBitmap = BitmapFactory.decodeResource(
               AppContext.getInstance().getContext().getResources(), DrawableResourceIds.weather_bad_1 );
	    // If decoding fails no sprites are added, so drawFrame paints only the background.
	    if( badBitmap == null ) return;
	    
	    ScrollingSprite p1 = new ScrollingSprite(this, badBitmap, 0, DrawUtils.dpToPx(-107), 1);   
        ScrollingSprite p2 = new ScrollingSprite(this, badBitmap, 0, DrawUtils.dpToPx(-10), 1);  
        // Starting x is the screen width minus the bitmap width, which lines the bitmap's right
        // edge up with the screen's right edge; its last argument has the opposite sign to the
        // other two sprites.
        ScrollingSprite p3 = new ScrollingSprite(this, badBitmap, -badBitmap.getWidth()+DrawUtils.getWidth(), DrawUtils.dpToPx(135), -1);
        particles.add(p1);
        particles.add(p2);
        particles.add(p3);        
	}	
	
	@Override
	public void onOffsetChanged(int offset) {
		Log.i(TAG, "ani onScroll");
        // Example: with a 2000 px screen height the threshold is 400, so offset 400 stops and
        // fades out while offset 399 keeps scrolling.
        if( offset >= DrawUtils.getScreenHeight()*0.2) {
            Log.d(TAG, "ani stop");
            scrolledAway = true;
            canRestart = false;
            scrollRuns = 0;
            stopScroll();
        } else {
            // A return only counts as a restart when a fade-out actually ran during the
            // scroll-away.
            if( fadeRuns > 0 ) canRestart = true; 
            else canRestart = false;
            
            scrolledAway = false;
            fadeRuns = 0;
            startScroll();
        }
    }

	@Override
	public void drawFrame(Canvas canvas, long frameTimeMs) {
        if( background != null ) {
            background.draw(canvas);
        }		
        
        drawParticles(canvas);
	}

	@Override
	public void stop(boolean clear) {
		started = false;
		Log.i(TAG, "ani stop");
        canRestart = false;
        scrolledAway = false;
        // scrolledAway is cleared before stopScroll, so stopping never triggers the fade-out;
        // reset then cancels any fade still running.
        stopScroll(); 
        reset();
	}

	@Override
	public boolean isRunning() {
		return started;
	}

    public void startScroll() {
        started = true;
        // The scroll animator is built once and reused until stopScroll discards it.
        if( scrollAnimator == null ) {
            scrollAnimator = createScrollAnimator();
        }
        // Fades back in only once per return; stopScroll sets scrollRuns back to 0 for the next
        // cycle.
        if( canRestart && scrollRuns == 0 ) {
            startFadeAnimation();
            scrollRuns++;
        }
        if( !scrollAnimator.isRunning() ) {
            scrollAnimator.start();
        }
    }	

	@Override
	public void resume() {
        Log.i(TAG, "start begin===>" + particles);		
		loadParticles();
		host.invalidate(); 
		startScroll();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void initialize() {
        Log.d(TAG, "start load");
        loadParticles();		
	}

	@Override
	public void release() {
        Log.i(TAG, "ani unload==>" + this);
        canRestart = false;
        scrolledAway = false;
        stopScroll(); 
        reset();
        // Clearing the list lets a later loadParticles decode the bitmap again, because it loads
        // only when the list is empty.
        if( particles != null ) particles.clear();
        BitmapLoader.recycleBitmap(badBitmap);
        handler.removeMessages(2016);
	}

	@Override
	public int getLayer() {
		return type;
	}

}
