/*
 * Lifecycle callbacks a settings page receives from its host, plus the view the page is drawn as.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;

public interface SettingPageView {
    public void onShow();

    public void onPageSelected(int childIndex);

    public void onHide();

    public void onRefresh();

    public void onDestroy();

    public void onStop();

    public View getView();
}
