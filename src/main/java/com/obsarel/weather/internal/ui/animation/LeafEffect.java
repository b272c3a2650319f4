/*
 * Animates leaves flipping across the screen beneath three white arcs on an EffectHost. initialize
 * loads the bitmap and screen size, then builds the trails and a random set of leaves.
 * startAnimator wraps them all in one AnimatorSet. When that set ends, RestartListener posts 2015,
 * and the handler calls startAnimator again. The animation loops this way until pause or stop
 * removes the pending 2015.
 */
package com.obsarel.weather.internal.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.BitmapLoader;
import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class LeafEffect implements Effect {

	Paint paint;
	EffectHost host;
	private Animator animator;
	private boolean running;
	private int layer;

	private List leaves;
	private List trails;

	private Bitmap leafBitmap;

	float width;
	float height;

	float arcStart;
	float arcSweep;

	private Leaf currentLeaf;

	private int hideCount = 0;

	public LeafEffect(EffectHost host, int layer) {
		this.host = host;
		this.layer = layer;
		trails = new ArrayList();
		leaves = new ArrayList();

		paint = new Paint();
	}

	@Override
	public void onOffsetChanged(int offset) {
		// Example: a 1920 px screen pauses at an offset of 192 or more. hideCount lets only the
		// first small offset after a pause resume; later small offsets just count up.
		if (offset >= DrawUtils.getScreenHeight() * 0.1) {
			hideCount = 0;
			pause();
			handler.removeMessages(2015);
		} else if (++hideCount <= 1) {
			if (Build.VERSION.SDK_INT > 19) {
				resumeAnimator();
			}
			layoutLeaves();
			startAnimator();
		}
	}

	public void layoutLeaves() {
		if (leaves.isEmpty() || trails.isEmpty()) {
			return;
		}

		for (Iterator leafIter = leaves.iterator(); leafIter.hasNext(); ) {
			Leaf leaf = (Leaf) leafIter.next();
			// Example: width 1080 puts x in 540 to 1079, and height 1920 puts y in 480 to 639.
			leaf.place(100, randomInt((int) (width / 2), (int) width),
						   randomInt((int) (height / 4), (int) (height / 3)),
					0.8f);
		}

		for (Iterator trailIter = trails.iterator(); trailIter
				.hasNext(); ) {
			Trail trail = (Trail) trailIter.next();
			trail.show();
		}
	}

	@Override
	public void drawFrame(Canvas canvas, long frameTimeMs) {
		drawTrails(canvas);
		drawLeaves(canvas);
	}

	@Override
	public void stop(boolean clear) {
		running = false;
		// Dropping the animator makes the next startAnimator rebuild it from the current leaves
		// and trails.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		handler.removeMessages(2015);
		host.invalidate();
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void release() {
		// The bitmap is null if initialize never ran; after this call resume has to load it again
		// before anything draws.
		BitmapLoader.recycleBitmap(leafBitmap);
		leafBitmap = null;
		leaves.clear();
		trails.clear();
	}

	@Override
	public void resume() {
		loadBitmap();
		startAnimator();
	}

	public void pause() {
		running = false;
		// Canceling also fires onAnimationEnd, so RestartListener queues 2015; removing it
		// afterwards keeps the loop from restarting while paused.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		handler.removeMessages(2015);
	}

	@TargetApi(19)
	public void resumeAnimator() {
		running = false;
		if (animator != null && animator.isRunning()) {
			animator.resume();
		}
	}

	public void startAnimator() {
		running = true;
		// The set is built once and reused, so it animates only the leaves and trails present when
		// it was created.
		if (animator == null) {
			animator = createAnimator();
		}
		// Skipping a running animator keeps a stray 2015 from restarting a cycle midway.
		if (!animator.isRunning()) {
			animator.start();
		}
	}

	@Override
	public int getLayer() {
		return this.layer;
	}

	@Override
	public void initialize() {
		// Order matters: loadBitmap sets the width, height and bitmap that addLeaves reads.
		loadBitmap();
		addTrails();
		addLeaves();
	}

	public void addLeaves() {
		// the bound is drawn again on every pass
		for (int i = 0; i < randomInt(3, 10); i++) {
			currentLeaf = new Leaf(this, leafBitmap);
			currentLeaf.setup(100, randomInt((int) (width / 2), (int) width),
							  randomInt((int) (height / 4), (int) (height / 3)),
							  0.1f * randomInt(4, 11));
			leaves.add(currentLeaf);
		}
	}

	public void addTrails() {
		// Each Trail's offsets pull its arc's bounding box in from the right and bottom; a
		// negative offsetX widens the box.
		trails.add(new Trail(this, -80, -10));
		trails.add(new Trail(this, -80, 120));
		trails.add(new Trail(this, -5, 250));
	}

	private void loadBitmap() {
		if (leafBitmap == null) {
			Context context = AppContext.getInstance().getContext();
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			width = metrics.widthPixels;
			height = metrics.heightPixels;

			leafBitmap = BitmapFactory.decodeResource(context.getResources(),
					DrawableResourceIds.obsarel_weather_anim_leaf);
		}
	}

	// Draws values below bound until one is at least min.
	public int randomInt(int min, int bound) {
		// The result lies in min to bound-1; for example, randomInt(3, 10) gives 3 to 9.
		Random rand = new Random();
		int n = 0;
		while (n < min) {
			n = rand.nextInt(bound);
		}
		return n;
	}

	private Animator createAnimator() {
		AnimatorSet animSet = new AnimatorSet();

		AnimatorSet trailSet = new AnimatorSet();
		List trailAnimators = new ArrayList();
		for (Iterator trailIterator = trails.iterator(); trailIterator
				.hasNext(); ) {
			Trail trail = null;
			// An exception from the iterator leaves the item null, and the item is skipped.
			try {
				trail = (Trail) trailIterator.next();
			} catch (Exception e) {

			}
			if (trail != null) {
				ValueAnimator trailAnimator = trail.createAnimator();
				// Trails run 2000 ms each, and their cancel listeners hide them when the set is
				// canceled.
				trailAnimator.setDuration(2000);
				trailAnimator.addListener(new TrailCancelListener(this, trail));
				trailAnimators.add(trailAnimator);
			}
		}
		trailSet.playTogether(trailAnimators);

		AnimatorSet leafSet = new AnimatorSet();
		List leafAnimators = new ArrayList();

		for(Iterator leafIterator = leaves.iterator();
				leafIterator.hasNext(); ) {
			Leaf leaf = null;
			try {
				leaf = (Leaf) leafIterator.next();
			} catch (Exception e) {

			}

			if (leaf != null) {
				Animator anim = leaf.createAnimator();
				// Each leaf gets its own 2000 to 5999 ms, so the whole set ends when the slowest
				// leaf finishes.
				anim.setDuration(randomInt(2000, 6000));
				anim.addListener(new LeafCancelListener(this, leaf));
				leafAnimators.add(anim);
			}
		}
		leafSet.playTogether(leafAnimators);

		// Both groups start together, and RestartListener fires once, after every child has ended.
		animSet.playTogether(trailSet, leafSet);
		animSet.addListener(new RestartListener(this));

		return animSet;
	}

	private void drawLeaves(Canvas canvas) {
		for (Iterator leafIterator = leaves.iterator(); leafIterator.hasNext(); ) {
			Leaf leaf = (Leaf) leafIterator.next();
			leaf.draw(canvas);
		}
	}

	private void drawTrails(Canvas canvas) {
		for (Iterator trailIterator = trails.iterator(); trailIterator.hasNext(); ) {
			Trail trail = (Trail) trailIterator.next();
			trail.draw(canvas);
		}
	}



	/**
	 * Bound to the main looper, so restart messages run startAnimator on the UI thread.
	 */
	Handler handler = new LeafHandler(this, Looper.getMainLooper());

}
