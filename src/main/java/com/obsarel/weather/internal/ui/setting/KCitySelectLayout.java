/*
 * Drives the city picker panel: a search box whose text CityFilter sends to searchCities, a result
 * list, searching, no-result and network-error states, and an auto-location toggle. Each state
 * shows one of the searching, empty and list views and hides the other two. The rotating loading
 * icon keeps spinning until a non-searching state sets animationCancelled. Choosing a city or
 * toggling auto mode writes locationSettings, asks WeatherEventManager to refresh and redraws the
 * current-city label.
 */
package com.obsarel.weather.internal.ui.setting;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarel.weather.AnimResourceIds;
import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.event.WeatherEventManager;
import com.obsarel.weather.internal.logic.LocationInfo;
import com.obsarel.weather.internal.logic.LocationResponseParser;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.AppUtils;
import com.obsarel.weather.util.WeatherUtils;

import java.util.ArrayList;

public class KCitySelectLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * CityFilter reads these to check the filter threshold and the network, so they stay
     * package-visible.
     */
    AutoCompleteTextView cityInput;
    Context context;

    private ImageView autoLocationIcon;
    private View searchPanel;

    private View searchingView;
    private View emptyView;
    private View listView;

    private TextView currentCityText;
    private TextView messageText;

    private CityAdapter cityAdapter;

    private WeatherSettings locationSettings;
    View loadingIcon;
    /**
     * RotateAnimationListener checks this at the end of each turn; true stops the loop after the
     * current turn.
     */
    boolean animationCancelled;
    /**
     * Created with the layout, so it posts to the thread that built it; CityFilter uses it to show
     * the searching state from its worker thread.
     */
    Handler handler = new Handler();

    public KCitySelectLayout(Context context) {
        super(context);
        this.context = context;
    }

    public KCitySelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * 刷新自动定位状态
     */
    private void updateAutoLocationState() {
        refreshLocationText();
        // The icon follows the same flag that setAutoLocation writes and refreshLocationText
        // reads.
        if (locationSettings.isFirstLaunch()) {
            autoLocationIcon.setImageResource(DrawableResourceIds.obsarel_weather_setting_on);
        } else {
            autoLocationIcon.setImageResource(DrawableResourceIds.obsarel_weather_setting_off);
        }
    }

    private void applyCity(LocationInfo city) {
        // Choosing a city clears the auto flag (the one setAutoLocation writes) and switches the
        // icon off before the city is stored, so a picked city takes the place of auto mode.
        locationSettings.setUseCelsius(false);
        autoLocationIcon.setImageResource(DrawableResourceIds.obsarel_weather_setting_off);

        // The short name goes to setCityCode and the country code to setCityName;
        // refreshLocationText then redraws the label from getLocationKey.
        locationSettings.setCityCode(city.getShortName());
        locationSettings.setCityName(city.getCountryCode());
        // The refresh is requested only after both values are saved, so listeners see the new
        // city.
        WeatherEventManager.getInstance().refresh();

        refreshLocationText();

    }

    /**
     * 刷新当前城市位置文本标签
     */
    private void refreshLocationText() {
        boolean autoLocation = locationSettings.isFirstLaunch();
        String cityKey = locationSettings.getLocationKey();

        // An empty key or the literal text "null" counts as no city. In auto mode the auto
        // template is filled with an empty string; otherwise the current-location template gets
        // the not-set text.
        if (TextUtils.isEmpty(cityKey) || "null".equals(cityKey)) {
            if (autoLocation) {
                currentCityText.setText(String.format(context.getString(StringIds.obsarel_location_current_auto),
                        ""));
            } else {
                currentCityText.setText(String.format(
                        context.getString(StringIds.obsarel_location_current),
                        context.getString(StringIds.obsarel_not_set)));
            }
        } else {
            // A stored key is shown as it is, without a template.
            currentCityText.setText(cityKey);
        }
    }

    private void setAutoLocation(boolean turn) {
        if (turn) {
            autoLocationIcon.setImageResource(DrawableResourceIds.obsarel_weather_setting_on);
        } else {
            autoLocationIcon.setImageResource(DrawableResourceIds.obsarel_weather_setting_off);
        }

        // The flag is stored before refreshLocationText runs, so the label reflects the new mode.
        locationSettings.setUseCelsius(turn);
        refreshLocationText();
        // Only turning auto on hides the keyboard and shows a toast; turning it off is silent.
        if (turn) {
            hideKeyboard();
            Toast.makeText(context, StringIds.obsarel_location_set_as_auto,
                    Toast.LENGTH_SHORT).show();
        }
        WeatherEventManager.getInstance().refresh();
    }

    /**
     * CityFilter posts this through handler so it runs on the UI thread while the search blocks;
     * the search panel is hidden too.
     */
    final void showSearching() {
        searchingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        searchPanel.setVisibility(View.INVISIBLE);
        startRotateAnimation();
    }

    /**
     * Only sets the flag; the running rotation finishes its current turn, and
     * RotateAnimationListener then does not restart it.
     */
    private void cancelAnimation() {
        animationCancelled = true;
    }

    private void startRotateAnimation() {
        // Reset before starting, so a cancel left over from an earlier search does not stop this
        // rotation at its first end.
        animationCancelled = false;
        Animation rotate =
                AnimationUtils.loadAnimation(context, AnimResourceIds.obsarel_weather_slow_rotate);
        // The listener holds this same Animation and restarts it on each end, which keeps it
        // looping while animationCancelled stays false.
        rotate.setAnimationListener(new RotateAnimationListener(this, rotate));
        loadingIcon.startAnimation(rotate);
    }

    /**
     * Each result state hides the other views and cancels the spinner; showNoResult and
     * showNetworkError share the empty view and differ only in message text.
     */
    final void showNoResult() {
        emptyView.setVisibility(View.VISIBLE);
        messageText.setText(getResources().getString(StringIds.obsarel_weather_2nd_page_no_result));
        listView.setVisibility(View.INVISIBLE);
        searchingView.setVisibility(View.INVISIBLE);
        searchPanel.setVisibility(View.INVISIBLE);
        cancelAnimation();
    }

    final void showNetworkError() {
        emptyView.setVisibility(View.VISIBLE);
        messageText
                .setText(getResources().getString(StringIds.obsarel_weather_2nd_page_check_the_network));
        listView.setVisibility(View.INVISIBLE);
        searchingView.setVisibility(View.INVISIBLE);
        searchPanel.setVisibility(View.INVISIBLE);
        cancelAnimation();
    }

    /**
     * Also used when the text is below the filter threshold, so clearing the box brings back the
     * list and search panel.
     */
    final void showResultList() {
        searchingView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.VISIBLE);
        cancelAnimation();
    }

    /**
     * 隐藏软键盘，在关闭或自动定位后隐藏软键盘
     */
    private void hideKeyboard() {
        // Failures getting or using the input method service are printed and ignored, so closing
        // or toggling goes on regardless.
        try {
            InputMethodManager imm = (InputMethodManager) context.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on an HTTP request, which is why CityFilter reaches it from Filter's worker thread; a
     * null name gives an empty list without a request.
     */
    public ArrayList searchCities(String cityName) {
        ArrayList cities;
        if (cityName == null) {
            cities = new ArrayList(0);
        } else {
            final String versionCode = AppUtils.getVersionCode(context);
            // Dots and underscores are stripped from the version name before it is URL-encoded as
            // the f parameter, e.g. "2.5_1" becomes "251".
            final String versionName = AppUtils.getVersionName(context).replace(".", "").replace("_", "");
            String url = "http://weather.app.example/api/city/search?f="
                    + WeatherUtils.encodeUrlParam(versionName);
            // The typed name is URL-encoded; the locale, language and time zone are appended as
            // WeatherUtils returns them, and the version code comes last.
            url += "&cn=" + WeatherUtils.encodeUrlParam(cityName);
            url += "&locale=" + WeatherUtils.getSupportedLocale();
            url += "&lang=" + WeatherUtils.getLocaleString();
            url += "&tz=" + WeatherUtils.getTimeZoneId();
            url += "&v=" + versionCode;
            // Any exception from the request or parsing yields an empty list, so a failed search
            // looks like no match and CityFilter then chooses between the network and no-result
            // messages.
            try {
                String responseBody = com.obsarel.weather.net.http.HttpHelper.get(url, 5000, null, null);
                LocationResponseParser locationResponseParser = new LocationResponseParser();
                cities = locationResponseParser.parseCities(responseBody);
            } catch (Exception e) {
                cities = new ArrayList(0);
            }
        }
        return cities;
    }

    /**
     * Showing the panel resets the input to empty text; hiding it closes the keyboard. In both
     * cases the auto-location icon and label are refreshed.
     */
    public void setPanelVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        updateAutoLocationState();
        if (visible) {
            cityInput.setText("");
        } else {
            hideKeyboard();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.btn_back_main) {

        } else if (viewId == ViewIds.auto_location_img) {
            // Clears the search text, then flips the stored auto flag: on becomes off and off
            // becomes on.
            cityInput.setText(null);
            setAutoLocation(!locationSettings.isFirstLaunch());

        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position indexes the adapter's current cities list; a null adapter, or a position past
        // the end of the list, does nothing.
        if (cityAdapter != null) {
            LocationInfo city = cityAdapter.getCityAt(position);
            if (city != null) {
                applyCity(city);
                hideKeyboard();
            }
        }
    }
}
