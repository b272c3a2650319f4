/*
 * Draws one bitmap at the top of the screen with its right edge on the screen's right edge, using
 * an alpha set from outside. reset makes it invisible by setting alpha to 0. The scene's shared
 * paint is reset before each draw so flags or alpha left by other particles do not carry over.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

class ScrollingParticle {  
    
	final SunshineEffect scene;
	private Bitmap bitmap;
	private int alpha;
	
    public ScrollingParticle( SunshineEffect scene, Bitmap bitmap ) {
        super();
        
        this.scene = scene;
        this.bitmap = bitmap;
    }
	
    public void reset() {
        alpha = 0;
    }
    
    public void setAlpha(int value) {
        alpha = value;
    }
   
    public void draw(Canvas canvas) {
        if( bitmap == null || bitmap.isRecycled() ) return;
        
        int width = bitmap.getWidth();
        // A bitmap wider than the screen gives a negative x, so its left part is cut off.
        int x = scene.screenWidth - width;
        scene.paint.reset();
        scene.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scene.paint.setAlpha(alpha);
        canvas.save();
        canvas.translate(x, 0);
        canvas.drawBitmap(bitmap, 0,0, scene.paint);
        canvas.restore();
    }
}
