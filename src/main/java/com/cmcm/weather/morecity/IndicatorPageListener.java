package com.cmcm.weather.morecity;

import android.support.v4.view.ed;

class IndicatorPageListener extends ed
{
  final CircleIndicator indicator;

  IndicatorPageListener(CircleIndicator paramCircleIndicator)
  {
    this.indicator = paramCircleIndicator;
  }

  @Override
  public void a(int paramInt)
  {
    super.a(paramInt);
  }

  /**
   * In SOLO mode the indicator moves only once a scroll settles, when the offset is exactly 0;
   * other modes follow every scroll step.
   */
  @Override
  public void a(int paramInt1, float paramFloat, int paramInt2)
  {
    super.a(paramInt1, paramFloat, paramInt2);
    if (this.indicator.mode != CircleIndicator.Mode.SOLO)
      this.indicator.moveIndicator(paramInt1, paramFloat);
    else if (paramFloat == 0.0F)
      this.indicator.moveIndicator(paramInt1, 0.0F);
  }
}
