/*
 * Settings page that shows the temperature and wind-speed option lists as an overlay and opens the
 * city picker. A tap on a setting row either puts one OptionDialog's root view inside a dimmed
 * full-size container, or hides the main content and shows the city panel. Each dialog's selected
 * flag records that it is showing, so a second tap does not add it twice. dismissDialog clears
 * both flags and removes the container.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarel.weather.AnimResourceIds;
import com.obsarel.weather.StringResourceIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.api.ServiceMarker;

public class KWeatherSettingsLayout extends RelativeLayout implements View.OnClickListener,
        WeatherSettingView {

    private FrameLayout mainContent;
    private KCitySelectLayout cityLayout;

    private Context context;
    private int currentStyle = 0;
    private ServiceMarker uiEventListener = null;
    private TextView lightTextView = null;
    private OptionDialog temperatureDialog = null;
    private OptionDialog windSpeedDialog = null;
    private TextView temperatureValue = null;
    private TextView windSpeedValue = null;

    /**
     * Holds the overlay while one is open; showDialog builds a new container each time.
     */
    private FrameLayout dialogContainer;

    public KWeatherSettingsLayout(Context context) {
        super(context);
        this.context = context;
    }

    public KWeatherSettingsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public KWeatherSettingsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    private void showDialog(View dialogView) {
        dialogContainer = new FrameLayout(getContext());
        // The container fills this layout, so it covers the whole page and its click closes the
        // overlay.
        dialogContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The list is 80% of this layout's current width, truncated to int and centred; e.g. 1080
        // px gives 864. Before the first layout, getWidth is 0.
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(
                (int) (getWidth() * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER;
        dialogContainer.addView(dialogView, lParams);
        dialogContainer.setOnClickListener(new DialogCloseListener(this));

        addView(dialogContainer);

        Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
                AnimResourceIds.obsarel_weather_setting_dialog_show);
        dialogView.startAnimation(showAnimation);
        // A half-transparent black backdrop (alpha 128 of 255) dims the page behind the list.
        dialogContainer.setBackgroundColor(Color.argb(128, 0, 0, 0));
    }

    private void showWindSpeedDialog() {
        // Skips when no dialog was set or when it is already marked as showing.
        if (windSpeedDialog != null && !windSpeedDialog.isSelected()) {
            showDialog(windSpeedDialog.getRootView());
            windSpeedDialog.setSelected(true);
        }
    }

    /**
     * Returns true only when an overlay with content was removed. The dialog view is detached from
     * the container first, so the same root view has no parent and the next showDialog can add it
     * again.
     */
    final boolean dismissDialog() {
        if (temperatureDialog != null) {
            temperatureDialog.setSelected(false);
        }
        if (windSpeedDialog != null) {
            windSpeedDialog.setSelected(false);
        }
        if (dialogContainer != null && dialogContainer.getChildCount() > 0) {
            dialogContainer.removeAllViews();
            ((ViewGroup) dialogContainer.getParent()).removeView(dialogContainer);
            return true;
        }
        return false;
    }

    private String[] getWindSpeedUnit() {
        return getResources().getStringArray(StringResourceIds.wind_speed_unit);
    }

    private void showTemperatureDialog() {
        if (temperatureDialog != null && !temperatureDialog.isSelected()) {
            showDialog(temperatureDialog.getRootView());
            temperatureDialog.setSelected(true);
        }
    }

    /**
     * The page lifecycle callbacks below do nothing on this page.
     */
    @Override
    public void onShow() {

    }

    @Override
    public void onPageSelected(int index) {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    public ServiceMarker getUIEventListener() {
        return uiEventListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Rows are told apart by view id; any other id is ignored.
        if (viewId == ViewIds.setting_temperature_layout) {
            showTemperatureDialog();
        } else if (viewId == ViewIds.setting_wind_speed_layout) {
            showWindSpeedDialog();
        } else if (viewId == ViewIds.setting_city_layout) {
            // Main content is made invisible rather than gone, and setPanelVisible(true) also
            // clears the picker's search text.
            mainContent.setVisibility(View.INVISIBLE);
            cityLayout.setPanelVisible(true);
        }

    }

    public void setUIEventListener(ServiceMarker listener) {
        this.uiEventListener = listener;
    }
}
