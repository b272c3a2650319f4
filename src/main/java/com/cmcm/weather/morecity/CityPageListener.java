/*
 * Tracks which city page the ViewPager has come to rest on and hands control to that page's view.
 * The work is done in onPageScrolled, not onPageSelected. When the scroll offset reaches 0 on a
 * new position, the listener stores that position's city code on the shared MoreCitiesView. It
 * then has the adapter stop every other live view, and shows and refreshes the selected one.
 */
package com.cmcm.weather.morecity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.internal.ui.setting.CitySelectView;

class CityPageListener implements ViewPager.OnPageChangeListener{

    final MoreCitiesView mCitiesView;
    private int selectedPosition;

    CityPageListener(final MoreCitiesView citiesView) {

        mCitiesView = citiesView;
        // -1 matches no page, so the first position the pager settles on always runs the selection
        // steps.
        selectedPosition = -1;
    }

    @Override
    public void onPageSelected(int position) {

        DumpLog.debug(MoreCitiesView.logTag, "onPageSelected: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        DumpLog.debug(MoreCitiesView.logTag, "onPageScrolled: " + position + "  positionOffset: " + positionOffset);
        if (positionOffset == 0) {

            // Comparing with the last settled position keeps a later zero-offset callback for the
            // same page from stopping and refreshing the views again.
            if (selectedPosition != position) {
                selectedPosition = position;
                mCitiesView.currentCityCode = mCitiesView.adapter.getCityCodeAt(position);

                CitySelectView view = mCitiesView.adapter.pauseOtherViewsAndGet(mCitiesView.currentCityCode);
                if (view != null) {
                    view.onPageSelected(View.VISIBLE);
                }
                if (view != null) {
                    view.onRefresh();
                }
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        DumpLog.debug(MoreCitiesView.logTag, "onPageScrollStateChanged: " + position);
    }
}
