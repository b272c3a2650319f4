/*
 * Holds one indicator dot's ShapeDrawable together with an x, y position starting at the origin, a
 * scale of 1 and an optional paint.
 */
package com.cmcm.weather.morecity;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

public class IndicatorDot
{
  final CircleIndicator indicator;
  private float scale;
  private ShapeDrawable drawable;
  private Paint paint;
  private float x;
  private float y;

  public IndicatorDot(CircleIndicator indicator, ShapeDrawable drawable)
  {
    this.indicator = indicator;
    this.x = 0.0F;
    this.y = 0.0F;
    this.scale = 1.0F;
    this.drawable = drawable;
  }

  public float getX()
  {
    return this.x;
  }

  public void setX(float x)
  {
    this.x = x;
  }

  /**
   * Resizes the drawable's own shape, so getWidth and getHeight report the new size at once, while
   * x and y stay the same.
   */
  public void resize(float width, float height)
  {
    this.drawable.getShape().resize(width, height);
  }

  public void setPaint(Paint paint)
  {
    this.paint = paint;
  }

  public float getY()
  {
    return this.y;
  }

  public void setY(float y)
  {
    this.y = y;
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
