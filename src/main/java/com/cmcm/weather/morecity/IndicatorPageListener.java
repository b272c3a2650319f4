package com.cmcm.weather.morecity;

import android.support.v4.view.ViewPager;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener
{
  final CircleIndicator indicator;

  IndicatorPageListener(CircleIndicator paramCircleIndicator)
  {
    this.indicator = paramCircleIndicator;
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    super.onPageSelected(paramInt);
  }

  /**
   * In SOLO mode the indicator moves only once a scroll settles, when the offset is exactly 0;
   * other modes follow every scroll step.
   */
  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    super.onPageScrolled(paramInt1, paramFloat, paramInt2);
    if (this.indicator.mode != CircleIndicator.Mode.SOLO)
      this.indicator.moveIndicator(paramInt1, paramFloat);
    else if (paramFloat == 0.0F)
      this.indicator.moveIndicator(paramInt1, 0.0F);
  }
}
