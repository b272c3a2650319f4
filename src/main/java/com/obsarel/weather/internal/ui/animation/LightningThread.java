/*
 * Plays one lightning flash on a background thread by stepping the host animator's frame sequence
 * until it finishes, asking the view to redraw after each step. After each redraw request the
 * thread waits on the shared lock for up to 80 ms, and drawLightning wakes it once the frame is
 * drawn. It then sleeps as needed so each step takes at least 40 ms. When the sequence ends it
 * resets the sequence and posts message 2010 after restartDelay so the handler can start the next
 * flash.
 */
package com.obsarel.weather.internal.ui.animation;

import android.os.SystemClock;

class LightningThread extends Thread{

	final ParticleAnimator animator;	
	
    LightningThread(ParticleAnimator animator) {
		super();
		this.animator = animator;
	}

	@Override
    public void run() 
    {
        animator.lightning.rewind();
        long now;
        while( !animator.lightning.isFinished() ) {
            now = System.currentTimeMillis();
            animator.lightning.advance(animator.host.getContext());
            synchronized( animator.lock) {
                try {
                    animator.host.invalidate();
                    animator.lock.wait(80L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }            
            long diff = System.currentTimeMillis() - now;
            // Pads short steps to 40 ms; for example, if drawing woke the thread after 15 ms it
            // sleeps another 25 ms.
            if( diff < 40L ) {
                long sleep = 40L - diff;
                SystemClock.sleep(sleep);
            }
        } 
        
        animator.lightning.reset();
        animator.handler.sendEmptyMessageDelayed(2010, 
                animator.restartDelay);
    }
	
	
}
