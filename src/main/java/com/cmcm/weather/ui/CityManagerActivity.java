/*
 * Runs the city management screen. It shows a list of saved cities, a toggle for the auto-location
 * entry stored as the code "-", and a search box whose matches can be added to the list. onCreate
 * must call initData before initViews, because the views read the city list and the adapters that
 * initData builds. Cities are added and removed through CityListManager and WeatherSettings.
 * Removing the priority city promotes another one and passes it to WidgetStateManager. The search
 * panel switches among searching, no-result, network-error and result-list states through the show
 * methods.
 */
package com.cmcm.weather.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cmcm.weather.R;
import com.cmcm.weather.common.ActivityLifecycleHelper;
import com.cmcm.weather.util.PrefUtils;
import com.cmcm.weather.util.WeatherDataRepository;
import com.cmcm.weather.util.WeatherStatistics;
import com.cmcm.weather.location.LocationController;
import com.cmcm.weather.morecity.CityListManager;
import com.cmcm.weather.provider.WidgetStateManager;
import com.cmcm.weather.service.WeatherManager;
import com.obsarel.weather.internal.logic.LocationInfo;
import com.obsarel.weather.internal.logic.LocationResponseParser;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.AppUtils;
import com.obsarel.weather.util.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class CityManagerActivity extends Activity implements View.OnClickListener {
    public static final String TAG = CityManagerActivity.class.getSimpleName();
    /**
     * Calls back into CityRefreshListener; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    ActivityLifecycleHelper lifecycleHelper = new ActivityLifecycleHelper(this);

    private final int timeoutMillis = 1000;
    /**
     * Passed to the ResultReceiver in hideSoftInput, so the keyboard-hidden callback is delivered
     * through this handler.
     */
    private Handler handler = new CityManagerHandler(this);

    private ListView cityList;

    private TextView currentLocationText;
    ToggleButton autoLocationButton;

    WeatherSettings settings;
    /**
     * City codes from CityListManager; a "-" entry is the auto-location city, and its presence
     * drives the auto-location toggle.
     */
    List<String> cities;

    CitySearchAdapter searchAdapter;
    CityListAdapter cityListAdapter;

    AutoCompleteTextView searchView;

    private ToggleButton cityEditButton;
    private ImageButton backButton;

    private CityListManager cityManager;

    /**
     * True once a final search state (result list, no result or network error) is on screen;
     * showSearching sets it back to false.
     */
    boolean resultShown;

    /**
     * Builds the manager, list, adapters and settings that initViews relies on, and registers a
     * listener on WeatherManager so city list changes reach this activity.
     */
    private void initData() {
        WeatherManager weatherManager = WeatherManager.getInstance();
        cityManager = CityListManager.getInstance();

        cities = cityManager.getCities();

        searchAdapter = new CitySearchAdapter(this, this);
        cityListAdapter = new CityListAdapter(this, this);

        this.settings = weatherManager.getSettings();

        weatherManager.setListener(new CityListChangeListener(this));
    }

    /**
     * MainActivity.onNewIntent treats the "from" value "10" as coming from this screen and pages
     * to position pos.
     */
    void openMainWithCity(int pos) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("current_show_city_code", pos);
        intent.putExtra("from", "10");
        startActivity(intent);
    }

    void removeCity(String code) {
        // Index and size are read before removal, because they decide which city replaces a
        // removed priority city.
        int idx = cityManager.getCities().indexOf(code);
        int size = cityManager.getCities().size();
        if (cityManager.removeCity(code)) {
            settings.setToken(code);
            cityListAdapter.notifyDataSetChanged();
            if ("-".equals(code)) {
                autoLocationButton.setChecked(false);
            }
            // With no cities left, edit mode is switched off and the edit button and divider line
            // are hidden.
            if (cities.isEmpty()) {
                cityEditButton.setChecked(false);
                cityEditButton.setVisibility(View.INVISIBLE);
                line3.setVisibility(View.INVISIBLE);
            }

            if (cityManager.getPriorityCity().equals(code)) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                // Promotes the city that moves into the removed slot, or wraps to the first city
                // when the last one was removed. For example, removing "c" from [a, b, c] (idx 2,
                // size 3) promotes "a", while removing "b" (idx 1) promotes "c" at index 1 of [a,
                // c].
                if (idx >= size - 1) {
                    idx = 0;
                }
                // Nothing is promoted when the list has become empty.
                if (cityManager.getCities().size() > 0) {
                    String newCode = (String) cityManager.getCities().get(idx);
                    cityManager.setPriorityCity(newCode);
                    WidgetStateManager.getInstance().changeCityCode(newCode);
                }
            }
        }
    }

    /**
     * cityName may be null, as when onDestroy re-adds the auto-location entry; the edit button is
     * shown only when the list has entries.
     */
    void addCity(String cityCode, String cityName) {
        cityManager.addCity(cityCode);
        settings.setLocation(cityCode, cityName);
        cityListAdapter.notifyDataSetChanged();
        line3.setVisibility(View.VISIBLE);
        if (!cities.isEmpty()) {
            cityEditButton.setVisibility(View.VISIBLE);
        }
    }

    void updateLocationText(boolean refreshing) {
        String location = settings.getLocationKey();
        // An empty key and the literal string "null" both count as no location. While refreshing,
        // the auto-location label is shown with a blank value; otherwise the "not set" text is
        // shown.
        if (TextUtils.isEmpty(location) || "null".equals(location)) {
            if (refreshing) {
                currentLocationText.setText(String.format(
                        getString(R.string.obsarel_location_current_auto), ""));
            } else {
                currentLocationText.setText(String.format(
                        getString(R.string.obsarel_location_current),
                        getString(R.string.obsarel_not_set)));
            }
        } else {
            currentLocationText.setText(location);
        }
    }

    /**
     * Hides the keyboard from the search box and, when openOnResult is true, opens MainActivity on
     * the chosen search result once the system reports back. Returns false if the input method
     * service is missing or a call throws; otherwise returns what hideSoftInputFromWindow returns.
     */
    boolean hideSoftInput(final int position, final boolean openOnResult) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null == imm) {
                return false;
            }

            // Opens the chosen city once the keyboard has been hidden
            ResultReceiver hideReceiver = new ResultReceiver(handler) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    Log.d("morgan", "resultcode = " + resultCode + " " + System.currentTimeMillis() + "thread==>" + Thread.currentThread());
                    if (searchAdapter != null && openOnResult) {
                        LocationInfo info = searchAdapter.getCityAt(position);
                        if (info != null) {
                            // The main screen is opened only while fewer than 11 cities are saved.
                            if (cities.size() < 11) {
                                openMainWithCity(cities.indexOf(info.getCountryCode()));
                            }
                        }
                    }
                    super.onReceiveResult(resultCode, resultData);
                }
            };
            return imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS, hideReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Queries the city search service for name and parses the reply into a list. A null name, a
     * network failure and a parse failure all give an empty list, so callers cannot tell them
     * apart from no matches.
     */
    final ArrayList searchCities(String name) {
        ArrayList result;
        if (name == null) {
            result = new ArrayList(0);
        } else {
            String version = AppUtils.getVersionCode(this);
            String flavor = AppUtils.getVersionName(this);
            // The f parameter is the version name with dots and underscores stripped, so "1.2_3"
            // becomes "123". The query also carries the encoded city name, locale, language, time
            // zone and version code.
            String url = "http://weather.example/api/city/search"
                    + "?f=" + WeatherUtils.
                    encodeUrlParam(flavor.replace(".", "").replace("_", ""));
            url += "&cn=" + WeatherUtils.encodeUrlParam(name);
            url += "&locale=" + WeatherUtils.getSupportedLocale();
            url += "&lang=" + WeatherUtils.getLocaleString();
            url += "&tz=" + WeatherUtils.getTimeZoneId();
            url += "&v=" + version;

            try {
                String response = com.obsarel.weather.net.http.HttpHelper.get(WeatherUtils.serverUrl(url), 5000, null, null);
                result = new LocationResponseParser().parseCities(response);
            } catch (Exception e) {
                result = new ArrayList(0);
            }
        }
        return result;
    }

    /**
     * Requires initData to have run, since it reads cities and both adapters.
     */
    private void initViews() {
        settingEnableLockerLayout = findViewById(R.id.setting_enable_locker_layout);
        searchNoResultLayout = findViewById(R.id.search_no_result_layout);
        currentLocationText = (TextView) findViewById(R.id.current_location_text);
        searchingLayout = findViewById(R.id.searching_layout);
        searchingRefresh = findViewById(R.id.searching_refresh);
        noResultLayout = findViewById(R.id.search_error_layout);
        errorText = (TextView) findViewById(R.id.error_text);

        line1 = findViewById(R.id.line1);
        line3 = findViewById(R.id.line3);

        backButton = (ImageButton) findViewById(R.id.btn_back_main);
        backButton.setOnClickListener(this);

        cityEditButton = (ToggleButton) findViewById(R.id.activity_city_manager_city_edit_button);
        cityEditButton.setChecked(false);
        cityEditButton.setOnCheckedChangeListener(new EditModeSwitchListener(this));
        // The edit button is made visible only when at least one city is saved.
        if (!cities.isEmpty()) {
            cityEditButton.setVisibility(View.VISIBLE);
        }

        autoLocationButton = (ToggleButton) findViewById(R.id.activity_city_manager_auto_location_button);

        // The auto-location toggle starts checked exactly when "-" is in the saved list.
        autoLocationButton.setChecked(cities.contains("-"));
        autoLocationButton.setOnCheckedChangeListener(new AutoLocationSwitchListener(this));

        searchView = (AutoCompleteTextView) findViewById(R.id.city_auto_complete);
        searchView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // The transparent drop-down background is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchView.setDropDownBackgroundResource(android.R.color.transparent);
        }
        searchView.setOnFocusChangeListener(new FeedbackFocusListener(this));
        searchView.setDropDownHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchView.setAdapter(searchAdapter);
        searchView.setOnItemClickListener(new CityAddClickListener(this));

        cityList = (ListView) findViewById(R.id.city_list);
        cityList.setAdapter(cityListAdapter);
        cityList.setOnItemClickListener(new CityItemClickListener(this));
    }

    /**
     * With no cities, the widget falls back to the auto-location code "-" and is refreshed;
     * otherwise it follows the priority city.
     */
    final void updateCityProvider() {
        if (cities.size() <= 0) {
            WidgetStateManager.getInstance().setCityCode("-");
            WidgetStateManager.getInstance().refresh(2);
        } else {
            String newCode = cityManager.getPriorityCity();
            WidgetStateManager.getInstance().changeCityCode(newCode);
        }
    }

    private View settingEnableLockerLayout;
    private View searchNoResultLayout;
    private View line3;
    View searchingRefresh;
    private View searchingLayout;
    private View noResultLayout;
    private TextView errorText;
    View line1;

    /**
     * Each of the four show methods hides the other states' layouts. Only showResultList shows the
     * locker setting layout and divider line1; this one also starts the spinner.
     */
    final void showSearching() {
        searchingLayout.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.INVISIBLE);
        settingEnableLockerLayout.setVisibility(View.INVISIBLE);
        line1.setVisibility(View.INVISIBLE);
        resultShown = false;
        startRotateAnimation();
    }

    private void markResultShown() {
        resultShown = true;
    }

    private void startRotateAnimation() {
        // Rotates the refresh icon while searching; the listener is given both this activity and
        // the animation object itself.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.obsarel_weather_slow_rotate);
        animation.setAnimationListener(new AnimationLoopListener(this, animation));
        searchingRefresh.startAnimation(animation);
    }

    final void showNoResult() {
        noResultLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.obsarel_weather_2nd_page_no_result));
        settingEnableLockerLayout.setVisibility(View.INVISIBLE);
        searchingLayout.setVisibility(View.INVISIBLE);
        line1.setVisibility(View.INVISIBLE);

        markResultShown();
    }

    /**
     * Same layout changes as showNoResult, but with the network-check message.
     */
    final void showNetworkError() {
        noResultLayout.setVisibility(View.VISIBLE);
        errorText.setText(getResources().getString(R.string.obsarel_weather_2nd_page_check_the_network));
        settingEnableLockerLayout.setVisibility(View.INVISIBLE);
        searchingLayout.setVisibility(View.INVISIBLE);
        line1.setVisibility(View.INVISIBLE);

        markResultShown();
    }

    final void showResultList() {
        searchingLayout.setVisibility(View.INVISIBLE);
        noResultLayout.setVisibility(View.INVISIBLE);
        settingEnableLockerLayout.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);

        markResultShown();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.btn_back_main:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_manager);

        initData();
        initViews();

        lifecycleHelper.setCallback(new CityRefreshListener(this));
        lifecycleHelper.register();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with an empty list re-adds auto-location as the first city, turns auto-location on
        // (setUseCelsius) and starts a location request, so the app never ends up with no city.
        if (cities.size() == 0) {
            addCity("-", null);
            cityManager.setPriorityCity("-");
            settings.setUseCelsius(true);
            LocationController.getInstance().requestLocation();
        }

        // Reports the final city count together with the launch source stored in preferences under
        // "STATISTIC_CITY_MANAGER_IS_FROM".
        WeatherStatistics.reportCityCount(PrefUtils.getString(this, "STATISTIC_CITY_MANAGER_IS_FROM"),
                String.valueOf(cities.size()));

        if (null != lifecycleHelper) {
            lifecycleHelper.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back icon is swapped only when weather icons are in use; otherwise the layout's
        // image stays.
        if (WeatherDataRepository.useWeatherIcons()) {
            backButton.setImageResource(R.drawable.weather_back_icon);
        }
    }
}
