/*
 * Contract for each card in the weather card list: inflating its view, lifecycle callbacks,
 * refreshing and bounds changes, plus inherited scroll and settings callbacks.
 */
package com.obsarel.weather.internal.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.pulltorefresh.OnScrollChangedListener;
import com.obsarel.weather.internal.ui.setting.SettingPageView;

public interface WeatherCard extends OnScrollChangedListener, SettingPageView {
	View inflateView(LayoutInflater inflater, View container);

	void onCleared();

	void onHide2();

	/**
	 * CardRefreshTask calls this on each card of the list.
	 */
	void refresh();

	void onStart();

	void onResume();

	/**
	 * Receives the card list's new and old bounds from its layout-change listener.
	 */
	void layoutItems(View container, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom);

}
