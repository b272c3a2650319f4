/*
 * Main-thread message loop behind ParticleAnimator's two repeating jobs. Message 2010 starts one
 * lightning flash on a new LightningThread, creating the frame sequence at the host's width the
 * first time, but only while the storm is active. Message 2011 spawns a batch of running drops,
 * invalidates the host, and posts itself again after sleepInterval, so it repeats until removed
 * elsewhere.
 */
package com.obsarel.weather.internal.ui.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class ParticleHandler extends Handler {

    final ParticleAnimator animator;
    
    ParticleHandler( ParticleAnimator animator, Looper looper) {
        super(looper);
        this.animator = animator;
    }

    @Override
    public void handleMessage(Message msg) {
        if( msg.what == 2010 ) {
            if( animator.stormActive ) {
                if( animator.lightning == null ) {
                    animator.lightning = new FrameSequence(animator.host.getWidth());
                }
                animator.lightningThread = new LightningThread(animator);
                animator.lightningThread.start();
            } else {
                removeMessages(0);
            }
        } else if( msg.what == 2011 ) {
            List newParticles = 
                    animator.createParticles(
                      animator.spawnCount, 
                      animator.host.getWidth(), true);
            // The size check happens before adding, so a full batch can still push the list past
            // 45; when 45 or more exist, the new batch is discarded.
            if( animator.particles.size() < 45 ) 
                animator.particles.addAll(newParticles);
            
            animator.host.invalidate();
            animator.batchReady = true;
            
            sendEmptyMessageDelayed(2011, animator.sleepInterval);
        }

    }
}
