/*
 * Hosts the swipeable weather pages for the saved cities and keeps CityListManager's priority city
 * in step with the page being viewed. onCreate wires the pager and indicator to the city list,
 * asks for location permission and a location fix, and records where the launch came from.
 * launchSource is set from the launching intent: 0 by default, 1 for a notification, 2 for a
 * "from" extra in onCreate or the value "2", and 3 for the city manager screen. onResume reads it
 * for statistics, and onPause resets it to 0. On destroy, the visible city becomes the priority
 * city for the widget and for statistics.
 */
package com.cmcm.weather.ui;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cmcm.weather.R;
import com.cmcm.weather.WeatherApplication;
import com.cmcm.weather.common.ActivityLifecycleHelper;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;
import com.cmcm.weather.dump.DumpLog;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.morecity.CircleIndicator;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.morecity.MoreCitiesView;
import com.cmcm.weather.notification.WeatherNotificationContent;
import com.cmcm.weather.provider.WidgetStateManager;

public class MainActivity extends AppCompatActivity{
    public static final String TAG = MainActivity.class.getSimpleName();
    private static final int WHITE = Color.parseColor("#ffffff");

    private ImageView settingButton;
    MoreCitiesView citiesView;
    private CircleIndicator indicator;
    private CityListManager cityManager;

    private int launchSource = 0;

    ActivityLifecycleHelper lifecycleHelper = new ActivityLifecycleHelper(this);

    /**
     * Performs the same priority-city sync as onDestroy, callable from other classes in this
     * package.
     */
    final void saveCurrentCity() {
        String city = citiesView.getCurrentCityCode();
        cityManager.setPriorityCity(city);
        WidgetStateManager.getInstance().changeCityCode(city);
    }

    private final int permissionRequestCode = 123;

    /**
     * Permission is requested only on Android M and later, and only when both coarse and fine
     * location are reported denied, so holding either one skips the prompt. Request code 123 ties
     * the reply to onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        LocationController controller = LocationController.getInstance();
        final String[] perms = new String[]{
                android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && controller.isPermissionDenied(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                && controller.isPermissionDenied(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestPermissions(perms, permissionRequestCode);
        }
    }

    /**
     * Fills the pager with the saved cities, shows the priority city, attaches the indicator and
     * registers a listener for city list changes; citiesView must exist before onStart uses it.
     */
    private void initViews() {
        cityManager = CityListManager.getInstance();
        citiesView = (MoreCitiesView) findViewById(R.id.more_cities_view);
        settingButton = (ImageView) findViewById(R.id.weather_view_weather_header_setting);
        indicator = (CircleIndicator) findViewById(R.id.indicator);

        settingButton.setOnClickListener(new MainSettingClickListener(this));
        citiesView.setCities(cityManager.getCities());
        citiesView.changePriorityCity(cityManager.getPriorityCity());
        indicator.setViewPager(citiesView);

        cityManager.setListener(new MainCitiesListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Marks that the main screen has been opened at least once.
        PrefUtils.putBoolean(this, "is_first", false);

        long nowTime = System.currentTimeMillis();
        long firstTime = PrefUtils.getLong(this, "first_time", 0);
        // 2 * 24 * 3600 * 1000 is 172,800,000 ms (two days), which is within int range. With no
        // stored first_time, the default 0 makes the difference far larger, so show_ad is turned
        // on.
        if (nowTime - firstTime > 2 * 24 * 3600 * 1000) {
            PrefUtils.putBoolean(this, "show_ad", true);
        }

        // also above Android L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestLocationPermission();
        }
        // A location request is made whether or not permission is held; after a grant,
        // onRequestPermissionsResult requests again.
        LocationController.getInstance().requestLocation();

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        String notifyType = intent.getStringExtra("type");
        // Any non-null "from" extra counts as source 2 here, whatever its value; launches without
        // one are reported as plain launches.
        if (from != null) {
            WeatherStatistics.reportLaunchFrom(this, notifyType, from, false);
            launchSource = 2;
        } else {
            WeatherStatistics.reportLaunch(this);
        }

        lifecycleHelper.setCallback(new MainCityRefreshListener(this));
        lifecycleHelper.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("mainactivity", "onDestroy");

        WeatherApplication application = (WeatherApplication) getApplication();
        application.setMainActivityDestroyed(true);
        // Saves the visible city as the priority and widget city, then stores the city count and a
        // "1"/"0" flag for whether that city is the auto-location code "-", for later statistics.
        String cityCode = citiesView.getCurrentCityCode();
        cityManager.setPriorityCity(cityCode);
        WidgetStateManager.getInstance().changeCityCode(cityCode);
        PrefUtils.putString(this, "STATISTIC_SERVER_ACT_CITY_COUNT", String.valueOf(cityManager.getCities().size()));
        PrefUtils.putString(this, "STATISTIC_SERVER_ACT_CITY_IS_DEFAULT", "-".equals(cityCode) ? "1" : "0");

        // release runs only after the current city code has been read from the pager.
        citiesView.release();

        if (null != lifecycleHelper) {
            lifecycleHelper.unregister();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DumpLog.debug(TAG, "onNewIntent position: " + intent.getIntExtra(
                "current_show_city_code", 0));
        Bundle extras = intent.getExtras();
        // Missing extras or a missing "from" give "0", which falls to the last branch and resets
        // launchSource to 0.
        String from = extras != null ? extras.getString("from", "0") : "0";
        if (from != null) {
            if (from.equals("10")) { // 从More city page 打开
                launchSource = 3;
                int position = intent.getIntExtra(
                        "current_show_city_code", 0);
                // position comes from CityManagerActivity.openMainWithCity, which puts the pager
                // index in this extra.
                citiesView.setCurrentItem(position, false);
            } else if (from.equals("2")) {
                launchSource = 2;
                citiesView.changePriorityCity(cityManager.getPriorityCity());
            } else if (from.equals("NOTIFICATION_CLICK")) {
                launchSource = 1;
                // A notification for a city that is no longer saved falls back to the
                // auto-location code "-".
                String citycode = intent.getExtras().getString("citycode", "-");
                if (cityManager.getCities().contains(citycode)) {
                    cityManager.setPriorityCity(citycode);
                } else {
                    cityManager.setPriorityCity("-");
                }
                setIntent(null);
                citiesView.changePriorityCity(cityManager.getPriorityCity());
            } else {
                launchSource = 0;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting here means launchSource reflects only the launch that led to the current
        // resume.
        launchSource = 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permissionRequestCode:
                // Only the first result, for coarse location, is checked. On a grant, location is
                // requested again; otherwise a toast is shown.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LocationController.create(this).requestLocation();
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (WeatherDataRepository.useWeatherIcons()) {
            settingButton.setImageResource(R.drawable.weather_setting_icon);
        } else {
            settingButton.setImageResource(R.drawable.obsarel_weather_cmlocker_weather_setting);
        }
        Intent intent = getIntent();
        // launchSource 1 means opened from a notification, whose notification is cancelled.
        if (launchSource == 1) {
            WeatherStatistics.reportNotification("1");
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(WeatherNotificationContent.NOTIFICATION_ID);
        }

        long oldTime = PrefUtils.getLong(this, "STATISTIC_SERVER_ACT_TIME", 0);
        long newTime = System.currentTimeMillis();
        // 21600000 ms is six hours, so the active report is sent at most once every six hours,
        // tagged with the current launch source.
        if (newTime - oldTime >= 21600000L) {
            String act_city_code = WeatherDataRepository.getActiveCityCode(this, null);
            WeatherStatistics.reportActive(act_city_code, String.valueOf(launchSource));
            PrefUtils.putLong(this, "STATISTIC_SERVER_ACT_TIME", newTime);
        }
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The pager's start and stop follow the activity's visibility through these two callbacks.
        citiesView.onStart();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        citiesView.onStop();
    }
}
