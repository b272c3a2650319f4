/*
 * Shows one weather page per city code in a ViewPager, with pages supplied by CityPagerAdapter and
 * built through createCityView. Both constructors run init, which wires the adapter and a
 * CityPageListener before any cities arrive, so setCities can fill the pager later.
 * currentCityCode, set by changePriorityCity, names the page that onStart resumes and onStop
 * pauses. release detaches the view factory and clears the adapter's cities.
 */
package com.cmcm.weather.morecity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.location.LocationController;
import com.obsarel.weather.internal.ui.setting.CitySelectView;
import com.obsarel.weather.runtime.WeatherViewHolder;

import java.util.List;

public class MoreCitiesView extends ViewPager {

	CityPagerAdapter adapter;
	Context context;
	private WeatherViewHolder cityViewFactory;
    final private String placeholderCode = "-";
    String currentCityCode;

    static final String logTag = MoreCitiesView.class.getSimpleName();

    public MoreCitiesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MoreCitiesView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context ctx) {
        context = ctx;
		cityViewFactory = new WeatherViewHolder(ctx);
        adapter = new CityPagerAdapter(this);
        setAdapter(adapter);
        addOnPageChangeListener(new CityPageListener(this));
	}

    /**
     * Each page gets its own CityUiEventListener bound to this pager. The icons are INVISIBLE
     * rather than GONE, so they still take layout space.
     */
    final CitySelectView createCityView(String cityCode) {
        CitySelectView cityView = cityViewFactory.createWeatherView(cityCode);
        cityView.setUIEventListener(new CityUiEventListener(this));
        cityView.setBackIconVisibility(INVISIBLE);
        cityView.setSettingIconVisibility(INVISIBLE);
        return cityView;
	}


    /**
     * Creates a new LocationController from the view's context for every request.
     */
    final void requestLocation() {
        LocationController controller = LocationController.create(getContext());
        controller.requestLocation();
    }

    /**
     * A null code or a code without a page only logs. Otherwise the page gets onPageSelected(0)
     * before onRefresh.
     */
    public void onStart() {
        CitySelectView lastCityView = adapter.getViewByCode(currentCityCode);
        if (lastCityView != null) {
            lastCityView.onPageSelected(0);
            lastCityView.onRefresh();
        }
        DumpLog.debug(logTag, "onStart: " + currentCityCode);
    }

    public void changePriorityCity(String cityCode) {
        if(cityCode == null) {
            DumpLog.error(logTag, "changePriorityShowCity cityCode == null");
        } else {
            int position = adapter.indexOfCity(cityCode);
            // Jumps without smooth scrolling; ViewPager clamps the position to the adapter's
            // range.
            setCurrentItem(position, false);
            currentCityCode = cityCode;
        }
    }

	public void onStop() {
        CitySelectView lastCityView = adapter.getViewByCode(currentCityCode);
        if (lastCityView != null) {
            // The page's onDestroy only pauses its cards and animation, and onStop quits the
            // visit; onStart's onPageSelected and onRefresh enter and resume it again.
            lastCityView.onDestroy();
            lastCityView.onStop();
        }
        DumpLog.debug(logTag, "onStop: " + currentCityCode);
	}

    public void release() {
        cityViewFactory.detach();
        adapter.clearCities();
    }

    /**
     * Derived from the visible page, not from currentCityCode.
     */
    public String getCurrentCityCode() {
        return adapter.getCityCodeAt(getCurrentItem());
    }

    public void setCities(List cityCodes) {
        // A null list is logged and ignored, leaving the current pages in place.
        if (cityCodes == null) {
            DumpLog.error(logTag, "setCities cityCodes == null");
        } else {
            adapter.setCities(cityCodes);
        }
    }
}
