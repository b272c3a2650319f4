/*
 * Draws one bitmap swung around the top-right corner of the screen by its own angle plus the
 * scene's scroll offset. It is scaled so its drawn height equals an arc radius that shrinks as the
 * rotated angle moves away from 45 degrees. Alpha is set from outside and drops back to 0 on
 * reset, and each draw resets the scene's shared paint before using it.
 */
package com.obsarel.weather.internal.ui.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.obsarel.weather.util.DrawUtils;

class RotatingParticle{

	private Bitmap bitmap;
	private float angle;
	private float startY;
	private float arcStart;
	private float arcEnd;
	private int alpha;
	
	final SunshineEffect scene;
    
    public RotatingParticle( SunshineEffect scene, Bitmap bitmap, float angle ) {
        super();
        
        this.scene = scene;
        this.bitmap = bitmap;
        this.angle = angle;
        startY = DrawUtils.dpToPx(20);
        // Radius is 500 dp at the 45-degree reference angle and moves linearly toward arcEnd (0
        // dp) for every 90 degrees away from it.
        arcStart = DrawUtils.dpToPx(500);
        arcEnd = DrawUtils.dpToPx(0);
    }
	
    private float computeScale( float angleOffset ) {
        // Example: angleOffset 90 gives f = 45, half of 90, so the radius is halfway from 500 dp
        // to 0, i.e. 250 dp; angleOffset 0 takes the last branch with (45 - 0) / 90, giving the
        // same 250 dp.
        float f = angleOffset - 45.0f;
        float arcRadius = 0.0f;
        if( f >= 0 && f <= 180.0f )
            arcRadius = arcStart - (f / 90.0f)*(arcStart - arcEnd);
        else if(f > 180.0f && f <= 360.0f)
            arcRadius = arcStart - (arcStart - arcEnd)*((360.0f - angleOffset + 45.0f)/90.0f);
        else
            arcRadius = arcStart - (arcStart - arcEnd)*((45.0f-angleOffset)/90.0f);
        
        // Dividing by the bitmap height turns the radius into a scale factor, so the drawn bitmap
        // is exactly radius pixels tall.
        return arcRadius / bitmap.getHeight();
    }

    public void reset() {
        alpha = 0;
    }
    
    public void setAlpha(int value) {
        alpha = value;
    }
    
    public void draw( Canvas canvas ) {
        if( bitmap == null || bitmap.isRecycled() ) return;
        
        scene.paint.reset();
        scene.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scene.paint.setAlpha(alpha);
        float width = scene.frame2.getWidth();
        // The slot is positioned from frame2's width rather than this bitmap's, which centres that
        // width on the screen's right edge.
        float x = scene.screenWidth - (width/2.0f);
        float y = startY;
        float scale = computeScale(angle + scene.offset);
        canvas.save();
        canvas.translate(x, y);
        // After the translate, the pivot (width/2, -y) is the screen point (screenWidth, 0), so
        // every particle rotates about the top-right corner.
        canvas.rotate(angle + scene.offset, width/2.0f, -y);
        canvas.scale(scale, scale, width/2.0f, 0.0f);
        canvas.drawBitmap(bitmap, 0, 0, scene.paint);
        canvas.restore();
    }
        

    
}
