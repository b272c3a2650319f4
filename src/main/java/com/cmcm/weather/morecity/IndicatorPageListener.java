/*
 * Relays ViewPager scroll progress to its CircleIndicator so the indicator tracks the pages.
 */
package com.cmcm.weather.morecity;

import android.support.v4.view.ViewPager;

class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener
{
  final CircleIndicator indicator;

  IndicatorPageListener(CircleIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public void onPageSelected(int position)
  {
    super.onPageSelected(position);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    // In SOLO mode the indicator moves only once a page settles at offset 0. Other modes pass
    // every fractional offset, for example (2, 0.5) midway through a swipe.
    if (this.indicator.mode != CircleIndicator.Mode.SOLO)
      this.indicator.moveIndicator(position, positionOffset);
    else if (positionOffset == 0.0F)
      this.indicator.moveIndicator(position, 0.0F);
  }
}
