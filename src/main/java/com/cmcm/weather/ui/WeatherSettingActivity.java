/*
 * Builds the weather settings screen, with rows for city management, temperature unit, wind speed
 * unit and an optional notification switch. Tapping the temperature or wind speed row shows an
 * OptionDialog inside a dimmed overlay added to the root layout; selection listeners and overlay
 * clicks call hideOverlay to remove it. onCreate must run initData before initViews, since both
 * popups and the row texts read settings. An UpdateWatcher started in onCreate and stopped in
 * onDestroy pushes the priority city to the widget state after each update.
 */
package com.cmcm.weather.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cmcm.weather.R;
import com.cmcm.weather.config.CloudConfigHelper;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.common.UpdateWatcher;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.service.WeatherManager;
import com.obsarel.weather.internal.api.ServiceMarker;
import com.obsarel.weather.internal.ui.setting.OptionDialog;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.AppUtils;

/**
 * Setting page
 */
public class WeatherSettingActivity extends AppCompatActivity implements View.OnClickListener {
    private View cityLayout;
    private RelativeLayout rootLayout;
    /**
     * Both popups are built once in initData and reused; each one's selected flag keeps it from
     * being shown twice at the same time.
     */
    private OptionDialog temperaturePopup = null;
    private OptionDialog windSpeedPopup = null;
    private View windSpeedLayout;
    private View temperatureLayout;

    private ImageButton backButton;

    TextView temperatureDesc = null;
    TextView windSpeedText = null;

    WeatherSettings settings;

    private CityListManager cityManager;
    /**
     * The overlay for the popup shown now; showOverlay creates a new one each time a popup opens.
     */
    private FrameLayout overlayLayout;

    UpdateWatcher updateWatcher = new UpdateWatcher(this);

    private View notificationLayout;
    private ToggleButton notificationSwitch;

    private ServiceMarker weatherListener = new SettingEventListener(this);

    /**
     * Counts taps on the title bar; the eleventh tap flips DumpLog's release flag and resets the
     * count.
     */
    private int titleClickCount = 0;

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.setting_activity_root);
        backButton = (ImageButton) findViewById(R.id.btn_back_main);
        cityLayout = findViewById(R.id.setting_city_layout);
        cityLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        temperatureLayout = findViewById(R.id.setting_temperature_layout);
        temperatureLayout.setOnClickListener(this);

        windSpeedLayout = findViewById(R.id.setting_wind_speed_layout);
        windSpeedLayout.setOnClickListener(this);


        TextView titleTextView = (TextView) findViewById(R.id.tv_title_bar_text);
        titleTextView.setOnClickListener(this);



        windSpeedText = (TextView) findViewById(R.id.setting_wind_speed_tv);
        String[] windSpeedUnits = getWindSpeedUnits();
        // settings.getVersion() indexes the wind speed unit array, the same index the wind speed
        // popup marks as checked.
        windSpeedText.setText(windSpeedUnits[settings.getVersion()]);


        temperatureDesc = (TextView) findViewById(R.id.setting_temperature_desc_tv);
        // True shows the Fahrenheit text and false the Celsius text; the temperature popup maps
        // these to options 0 and 1.
        boolean isFahrehheit = settings.isEnabled();
        temperatureDesc.setText(isFahrehheit ? getString(R.string.obsarel_setting_fahrenheit_txt) :
                getString(R.string.obsarel_setting_celsius_txt));

        notificationSwitch = (ToggleButton) findViewById(R.id.setting_notification_switch_button);
        notificationLayout = findViewById(R.id.setting_enable_notificaion_layout);

        // The notification row appears only when the "ad_display" cloud config exists and its
        // is_notification_enabled value is 1; a missing config or key leaves the default 0 and
        // hides the row.
        int isDisplayNotificationSetting = 0;
        if (CloudConfigHelper.hasConfig("ad_display")) {
            isDisplayNotificationSetting = CloudConfigHelper.getInt("ad_display", "is_notification_enabled", 0);
        }

        // With no stored preference, the default true shows the switch as on.
        boolean showNotification = PrefUtils.getBoolean(this, "NOTIFICAITION_SETTING_SWITH", true);


        if (isDisplayNotificationSetting == 1) {
            notificationLayout.setVisibility(View.VISIBLE);
            if (showNotification) {
                notificationSwitch.setChecked(true);
            } else {
                notificationSwitch.setChecked(false);
            }
        } else {
            notificationLayout.setVisibility(View.GONE);
        }

        // The listener is attached after setChecked, so setting the initial state does not write
        // it back to preferences.
        notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
    }

    private void initData() {
        // settings must be set before the popups are built, since both read it for their checked
        // option.
        settings = WeatherManager.getInstance().getSettings();
        initTemperaturePopup();
        initWindSpeedPopup();
    }


    private void closeActivity() {
        this.finish();
    }

    private String[] getWindSpeedUnits() {
        return getResources().getStringArray(R.array.wind_speed_unit);
    }

    private Drawable getOptionBackground() {
        return WeatherDataRepository.isDarkTheme() ?
                getResources().getDrawable(R.drawable.weather_setting_option_btn) :
                getResources().getDrawable(R.drawable.obsarel_weather_setting_option_btn);
    }

    private void initTemperaturePopup() {
        temperaturePopup = new OptionDialog(this);
        temperaturePopup.setTitle(getString(R.string.obsarel_weather_2nd_page_temperature));
        temperaturePopup.addOption(getString(R.string.obsarel_setting_fahrenheit_txt), 0, getOptionBackground());
        temperaturePopup.addOption(getString(R.string.obsarel_setting_celsius_txt), 1, getOptionBackground());
        boolean enabled = settings.isEnabled();
        temperaturePopup.checkOption(enabled ? 0 : 1);

        temperaturePopup.setOptionSelectListener(new TemperatureSelectListener(this));

    }

    private void initWindSpeedPopup() {
        String[] windSpeedUnits = getWindSpeedUnits();
        // A null or empty unit array leaves windSpeedPopup null, so showWindSpeedPopup then does
        // nothing.
        if (windSpeedUnits != null && windSpeedUnits.length != 0) {
            windSpeedPopup = new OptionDialog(this);

            windSpeedPopup.setTitle(getString(R.string.obsarel_wind_speed_unit));
            for (int i = 0; i < windSpeedUnits.length; i++) {
                windSpeedPopup.addOption(windSpeedUnits[i], i, getOptionBackground());
            }
            windSpeedPopup.setCheckedId(settings.getVersion());
            windSpeedPopup.setOptionSelectListener(new WindSpeedSelectListener(this, windSpeedUnits));
        }
    }

    private void showTemperaturePopup() {
        // isSelected marks a popup already shown in the overlay, so a second tap while it is open
        // is ignored.
        if (temperaturePopup != null && !temperaturePopup.isSelected()) {
            showOverlay(temperaturePopup.getRootView());
            temperaturePopup.setSelected(true);
        }
    }

    private void showWindSpeedPopup() {
        if (windSpeedPopup != null && !windSpeedPopup.isSelected()) {
            showOverlay(windSpeedPopup.getRootView());
            windSpeedPopup.setSelected(true);
        }
    }

    /**
     * Wraps the popup in a full-size FrameLayout added on top of the root layout and centers it at
     * 80% of the screen width; on a 1080-pixel-wide display the popup is 864 pixels wide. The
     * black background at alpha 128 dims the screen, and clicks on it close the popup through
     * SettingOverlayClickListener.
     */
    private void showOverlay(View popupView) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        d.getMetrics(outMetrics);

        overlayLayout = new FrameLayout(this);
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (outMetrics.widthPixels * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        overlayLayout.addView(popupView, layoutParams);
        overlayLayout.setOnClickListener(new SettingOverlayClickListener(this));
        rootLayout.addView(overlayLayout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.obsarel_weather_setting_dialog_show);
        popupView.startAnimation(animation);
        overlayLayout.setBackgroundColor(Color.argb(128, 0, 0, 0));
    }

    /**
     * Clears the selected flag on both popups, then removes the overlay if it still holds a popup,
     * and returns true only in that case. Because removeAllViews empties the overlay, a repeated
     * call finds no children and returns false.
     */
    final boolean hideOverlay() {
        boolean hasOverlay = false;

        if (temperaturePopup != null) {
            temperaturePopup.setSelected(false);
        }

        if (windSpeedPopup != null) {
            windSpeedPopup.setSelected(false);
        }

        if (overlayLayout != null && overlayLayout.getChildCount() > 0) {
            overlayLayout.removeAllViews();
            ViewGroup parent = (ViewGroup) overlayLayout.getParent();
            parent.removeView(overlayLayout);
            hasOverlay = true;
        }
        return hasOverlay;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    /**
     * Reads the priority city from cityManager, which onCreate assigns after initViews, and passes
     * its code to the widget state manager.
     */
    final void updateCurrentCity() {
        String cityCode = cityManager.getPriorityCity();
        WidgetStateManager.getInstance().changeCityCode(cityCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btn_back_main:
                this.finish();
                break;

            case R.id.setting_city_layout:
                Intent manageIntent = new Intent(this, CityManagerActivity.class);
                this.startActivity(manageIntent);
                break;

            case R.id.setting_temperature_layout:
                showTemperaturePopup();
                break;

            case R.id.setting_wind_speed_layout:
                showWindSpeedPopup();
                break;

            case R.id.tv_title_bar_text:
                titleClickCount++;
                // Acts only on the eleventh tap: counts 1 to 10 do nothing, and 11 flips the flag
                // and resets the count to 0.
                if (titleClickCount > 10) {
                    boolean isDebug = DumpLog.isReleaseEnabled();
                    DumpLog.setReleaseEnabled(!isDebug);
                    // isDebug holds the state before the flip, so true means the flag was just
                    // turned off; both toasts show the version name, the version code and the
                    // stored app_channel value.
                    if (isDebug) {
                        String toastInfo = "close debug versionname =" + AppUtils.getVersionName(this) + " versioncode = " + AppUtils.getVersionCode(this) + " cn = " + PrefUtils.getString(this, "app_channel", "");
                        Toast.makeText(this, toastInfo, Toast.LENGTH_SHORT).show();
                    } else {
                        String toastInfo = "open debug versionname =" + AppUtils.getVersionName(this) + " versioncode = " + AppUtils.getVersionCode(this) + " cn = " + PrefUtils.getString(this, "app_channel", "");
                        Toast.makeText(this, toastInfo, Toast.LENGTH_LONG).show();
                    }
                    titleClickCount = 0;
                }
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_weather);

        // initData runs first because initViews reads settings, which initData sets.
        initData();
        initViews();


        cityManager = CityListManager.getInstance();

        // cityManager is assigned before the watcher starts, so SettingRefreshListener can call
        // updateCurrentCity.
        updateWatcher.addListener(new SettingRefreshListener(this));
        updateWatcher.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateWatcher != null) {
            updateWatcher.stop();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        // backButton is already set because onCreate ran initViews; the dark theme swaps in a
        // different back icon.
        if (WeatherDataRepository.isDarkTheme()) {
            backButton.setImageResource(R.drawable.weather_back_icon);
        }
        super.onResume();
    }
}
