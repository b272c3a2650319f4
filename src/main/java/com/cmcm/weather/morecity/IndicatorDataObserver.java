/*
 * Forwards adapter data-set changes to its CircleIndicator by calling onDataChanged after the base
 * handling.
 */
package com.cmcm.weather.morecity;

import android.database.DataSetObserver;

class IndicatorDataObserver extends DataSetObserver
{
  final CircleIndicator indicator;

  IndicatorDataObserver(CircleIndicator indicator)
  {
    this.indicator = indicator;
  }

  @Override
  public void onChanged()
  {
    super.onChanged();
    this.indicator.onDataChanged();
  }
}
