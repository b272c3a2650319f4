package com.obsarel.weather.internal.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.obsarel.weather.internal.ui.pulltorefresh.OnScrollChangedListener;
import com.obsarel.weather.internal.ui.setting.SettingPageView;

/**
 * A weather page card: it combines scroll callbacks and setting-page behaviour with its own show,
 * hide, refresh and layout steps.
 */
public interface WeatherCard extends OnScrollChangedListener, SettingPageView {
	View inflateView(LayoutInflater inflater, View container);

	void onShow2();

	void onHide2();

	void refresh();

	void onStart();

	void onResume();

	/**
	 * Receives the item bounds plus root width and the setting bar position, all computed by the
	 * container.
	 */
	void layoutItems(View container, int itemLeft, int itemTop, int itemRight,
			int viewHeight, int marginLeft, int marginTop, int rootWidth,
			int settingBarY);

}
