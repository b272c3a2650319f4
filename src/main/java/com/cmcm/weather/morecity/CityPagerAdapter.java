/*
 * Supplies one CitySelectView page per city code to a ViewPager and keeps the live views indexed
 * by code. setCities replaces the code list and notifies the pager, which then calls
 * instantiateItem and destroyItem. A destroyed view goes into a pool of at most two and is reused
 * with a new city code before a new one is built through MoreCitiesView.createCityView.
 * CityPageListener reads codes by position and calls pauseOtherViewsAndGet to stop every page
 * except the selected one.
 */
package com.cmcm.weather.morecity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.internal.ui.setting.CitySelectView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CityPagerAdapter extends PagerAdapter {

    final MoreCitiesView mCitiesView;
    private final String tag;
    /**
     * Live views keyed by city code: instantiateItem adds an entry and destroyItem removes it, so
     * the map follows the pages the pager currently holds.
     */
    private Map viewsByCode;
    private List cityCodes;
    /**
     * Views released by destroyItem and waiting for reuse in instantiateItem; never more than two.
     */
    private LinkedList<CitySelectView> recycledViews;

    CityPagerAdapter(final MoreCitiesView citiesView) {

        tag = MoreCitiesView.logTag + " " + CityPagerAdapter.class.getSimpleName();
        viewsByCode = new HashMap();
        cityCodes = new ArrayList();
        recycledViews = new LinkedList<CitySelectView>();

        mCitiesView = citiesView;
    }

    /**
     * Each live view other than the one for cityCode gets onDestroy and then onStop. The returned
     * view is null when that city has no live page.
     */
    final CitySelectView pauseOtherViewsAndGet(final String cityCode) {

        for (Object entry : viewsByCode.keySet()) {
            String code = (String) entry;
            if (!code.equals(cityCode)) {
                CitySelectView view = (CitySelectView) viewsByCode.get(code);
                view.onDestroy();
                view.onStop();
            }
        }

        DumpLog.debug(tag, "pauseOtherView cityCode: " + cityCode);
        return (CitySelectView) viewsByCode.get(cityCode);
    }

    public int indexOfCity(String cityCode) {
        return cityCodes.indexOf(cityCode);
    }

    /**
     * A position out of range, including -1, yields "-". That is the same code instantiateItem
     * treats as the current location.
     */
    public String getCityCodeAt(int position) {
        String code = "-";
        if (position < cityCodes.size() && position >= 0) {
            code = (String) cityCodes.get(position);
        }
        return code;
    }

    public void clearCities() {
        cityCodes.clear();
        viewsByCode.clear();
        recycledViews.clear();
    }

    public void setCities(final List cities) {
        DumpLog.debug(tag, " setCities: " + cities.size());
        // An empty list is ignored and the previous codes stay in place, so this method never
        // drops the page count to zero.
        if (cities.size() == 0) {
            DumpLog.error(tag, " Error: cityCodes size == 0");
            return;
        }
        cityCodes.clear();
        cityCodes.addAll(cities);
        notifyDataSetChanged();
    }

    public CitySelectView getViewByCode(String cityCode) {
        return (CitySelectView) viewsByCode.get(cityCode);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CitySelectView view = (CitySelectView) object;

        if (view == null) {
            DumpLog.error(tag, " destroyItem : never enter here");
            return;
        }

        DumpLog.debug(tag, " destroyItem cityCode" + view.getCityCode());
        container.removeView(view.getView());
        viewsByCode.remove(view.getCityCode());
        view.onHide();

        // With two views already pooled, a third destroyed view is not kept.
        if (recycledViews.size() < 2) {
            recycledViews.add((CitySelectView) object);
        }
    }

    @Override
    public int getCount() {
        return cityCodes.size();
    }

    @Override
    public int getItemPosition(Object object) {
        int position = cityCodes.indexOf(((CitySelectView) object)
                .getCityCode());
        DumpLog.debug(tag, "getItemPosition position: " + position + " " + ((CitySelectView) object)
                .getCityCode());
        // A code that is no longer in the list returns POSITION_NONE, so after
        // notifyDataSetChanged the pager destroys that page. Otherwise the page stays at, or moves
        // to, its new index.
        return position <= -1 ? POSITION_NONE : position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String code = (String) cityCodes.get(position);
        CitySelectView retView;
        // A new view is created only when the pool is empty; otherwise the oldest pooled view is
        // retargeted to this code.
        if (recycledViews.isEmpty()) {
            retView = mCitiesView.createCityView(code);
        } else {
            retView = recycledViews.removeFirst();
            retView.setCityCode(code);

            DumpLog.debug(tag, " instantiateItem 使用缓存" + recycledViews.size());
        }
        // Adding a view that already has a parent throws, so a reused view that is still attached
        // is removed from the container before addView.
        if (retView.getView().getParent() != null) {
            DumpLog.error(tag, " instantiateItem getParent != null 不应该出现 " + position);
            container.removeView(retView.getView());
        }

        viewsByCode.put(code, retView);
        container.addView(retView.getView());
        DumpLog.debug(tag, " instantiateItem cityCode: " + code);
        retView.onShow();
        // Set on every call because a reused view may still carry the previous city's setting;
        // only the "-" code shows the location view.
        retView.setLocationViewVisible("-".equals(code));
        return retView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
