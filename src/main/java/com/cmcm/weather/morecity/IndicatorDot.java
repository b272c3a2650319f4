package com.cmcm.weather.morecity;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

/**
 * Holds the position and scale of one dot; the paint and scale are stored but not read here.
 */
public class IndicatorDot
{
  final CircleIndicator indicator;
  private float scale;
  private ShapeDrawable drawable;
  private Paint paint;
  private float x;
  private float y;

  public IndicatorDot(CircleIndicator paramCircleIndicator, ShapeDrawable paramShapeDrawable)
  {
    this.indicator = paramCircleIndicator;
    this.x = 0.0F;
    this.y = 0.0F;
    this.scale = 1.0F;
    this.drawable = paramShapeDrawable;
  }

  public float getX()
  {
    return this.x;
  }

  public void setX(float paramFloat)
  {
    this.x = paramFloat;
  }

  /**
   * Width and height come from the shape, so they change only through resize.
   */
  public void resize(float paramFloat1, float paramFloat2)
  {
    this.drawable.getShape().resize(paramFloat1, paramFloat2);
  }

  public void setPaint(Paint paramPaint)
  {
    this.paint = paramPaint;
  }

  public float getY()
  {
    return this.y;
  }

  public void setY(float paramFloat)
  {
    this.y = paramFloat;
  }

  public ShapeDrawable getDrawable()
  {
    return this.drawable;
  }

  public float getWidth()
  {
    return this.drawable.getShape().getWidth();
  }

  public float getHeight()
  {
    return this.drawable.getShape().getHeight();
  }
}
