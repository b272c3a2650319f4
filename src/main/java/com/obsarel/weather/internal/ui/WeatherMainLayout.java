/*
 * The weather page for one city, built as a FrameLayout whose lifecycle calls schedule small task
 * objects. init inflates the layout and queues LayoutInitRunnable and InitCardListTask on the main
 * thread. onShow marks the page loaded and requests a weather update, and onPageSelected queues
 * EnterWeatherPageTask. onRefresh and onDestroy resume and pause the cards and the animation,
 * onStop posts PageQuitTask to the worker thread, and onHide and release undo the setup. The tasks
 * are built once in the constructor, get this layout, and share its package-visible fields.
 * Weather data comes from the registered WeatherDataSource, keyed by cityCode.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.event.WeatherCallback;
import com.obsarel.weather.infoc.CarContentUpdateReport;
import com.obsarel.weather.infoc.LeaveReport;
import com.obsarel.weather.infoc.UpslideReport;
import com.obsarel.weather.internal.api.WeatherDataSource;
import com.obsarel.weather.internal.api.WeatherReporter;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.logic.WeatherManager;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.pulltorefresh.PullToRefreshScrollView;
import com.obsarel.weather.internal.ui.setting.CitySelectView;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.runtime.BackgroundHandler;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.SettingsFlagCache;
import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.util.DeviceUtils;
import com.obsarel.weather.util.NetworkUtils;

import java.util.Calendar;

public final class WeatherMainLayout extends FrameLayout implements View.OnClickListener, WeatherCallback, CitySelectView {
    public static final String TAG = WeatherMainLayout.class.getSimpleName();

    /**
     * Starts true and is recomputed by checkLocationState.
     */
    protected boolean canShowWeather = true;
    protected boolean locationEnabled;
    protected boolean networkEnabled;
    final Context context;
    PullToRefreshScrollView pullRefreshView = null;
    /**
     * The page index saved when the page is entered; it is passed to the stay report and to every
     * uiEventListener call.
     */
    int currentPage = 0;
    WeatherReporter uiEventListener = null;
    WeatherDailyData[] dailyDatas = null;
    WeatherAlertData[] alertDatas = null;
    WeatherHourlyData[] hourlyDatas = null;
    WeatherSunPhaseTimeData sunPhaseData = null;
    TextView locationText = null;
    LinearLayoutForListView listView = null;
    WeatherAnimHostView animHostView = null;
    /**
     * The start of the visit as read by reportStayTime when it computes the stay length.
     */
    long startTime;
    boolean isRefreshing = false;
    boolean isTimeTickRegistered = false;
    boolean isUpdatePending = false;

    /**
     * True between EnterWeatherPageTask and PageQuitTask; the report flags below are reset on
     * entering and set on quitting, so each report is sent at most once per visit.
     */
    boolean pageActive = false;
    boolean pullRefreshReported = false;
    boolean scrollReported = false;
    boolean bottomReported = false;
    boolean hasScrolled = false;
    int animType = 0;
    private boolean isInflated = false;
    boolean isResumed = false;
    /**
     * Starts true; reportStayTime sets it back to true after sending.
     */
    boolean stayTimeReported = true;
    int lastPageIndex = 0;
    /**
     * Stays null until setCityCode runs; the data getters pass it unchanged to the data provider.
     */
    String cityCode = null;

    /**
     * True between the first onShow and onHide. It gates page entry, resume, pause, quit and
     * postUpdateWeatherAnim.
     */
    private boolean isLoaded = false;
    /**
     * Each task is created once so that removing callbacks by instance matches the copy already
     * queued.
     */
    private final Runnable layoutInitRunnable;
    private final Runnable initCardListRunnable;
    private final Runnable updateWeatherRunnable;
    final Runnable updateWeatherAsyncRunnable;
    private final Runnable updateCardsRunnable;
    final Runnable weatherAnimRunnable;
    private final Runnable enterWeatherPageRunnable;
    private final Runnable resumeRunnable;
    private final Runnable updateWeatherAnimRunnable;
    final Runnable animCheckResourceRunnable;
    final Runnable animCheckResourceAsyncRunnable;
    private final Runnable quitRunnable;

    public WeatherMainLayout(Context context) {
        super(context, null, 0);
        this.context = context;

        layoutInitRunnable = new LayoutInitRunnable(this);
        initCardListRunnable = new InitCardListTask(this);
        updateWeatherRunnable = new UpdateWeatherTask(this);
        updateWeatherAsyncRunnable = new UpdateWeatherAsyncTask(this);
        updateCardsRunnable = new UpdateCardsTask(this);
        weatherAnimRunnable = new WeatherAnimTask(this);
        enterWeatherPageRunnable = new EnterWeatherPageTask(this);
        resumeRunnable = new ResumeTask(this);
        updateWeatherAnimRunnable = new UpdateWeatherAnimTask(this);
        animCheckResourceRunnable = new AnimResourceCheckTask(this);
        animCheckResourceAsyncRunnable = new AnimResourceAsyncCheckTask(this);
        quitRunnable = new PageQuitTask(this);
    }

    private void checkLocationState(boolean force) {
        // Unless force is true, this re-checks only until the location tip has been shown once.
        // After that the flags keep their last values.
        if (force || !WeatherPrefs.getInstance().isLocationTipsShowed()) {
            locationEnabled = DeviceUtils.isGpsEnabled(context);
            networkEnabled = NetworkUtils.isNetworkAvailable(context);
            // Needs the location feature and either GPS or a network. Example: with the feature
            // present, GPS off and the network on, the result is true. Devices without the feature
            // get false and never see the tip.
            canShowWeather = DeviceUtils.hasLocationFeature(context) && (locationEnabled || networkEnabled);
            if (!canShowWeather && DeviceUtils.hasLocationFeature(context)) {
                showLocationTips();
                WeatherPrefs.getInstance().setLocationTipsShowed();
            }
        }
    }

    final void reportWeatherStats(WeatherDailyData[] dailies, WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlies, WeatherSunPhaseTimeData sunPhase) {
        // Only the first daily and hourly entries are inspected; a null or empty array, or a null
        // first entry, leaves the matching flags at their defaults.
        WeatherDailyData daily0 = null;
        WeatherHourlyData hourly0 = null;
        if (dailies != null && dailies.length > 0 && dailies[0] != null) {
            daily0 = dailies[0];
        }
        if (hourlies != null && hourlies.length > 0 && hourlies[0] != null) {
            hourly0 = hourlies[0];
        }
        // Every flag starts at 2, so data that is missing from the inputs is reported with the
        // absent code.
        int tn = 2;
        int th = 2;
        int tl = 2;
        int fl = 2;
        int rh = 2;
        int pMb = 2;
        int wc = 2;
        int forecast = 2;
        int hourlyForecast = 2;
        int sr = 2;
        int ss = 2;
        int uvi = 2;
        int ws = 2;
        int wd = 2;
        long updateTime = System.currentTimeMillis();
        // Reported in epoch seconds, which fit the report's int fields; milliseconds would wrap.
        int time = (int) (updateTime / 1000);
        // The stored update time for this city, converted to seconds like the current time above.
        int contentUpdateTime = (int) (WeatherPrefs.getInstance().getWeatherUpdateTime(cityCode) / 1000);
        // Taken from WeatherManager's current city rather than from this page's cityCode.
        String code = WeatherManager.getInstance().getCurrentCityCode();
        if (daily0 != null) {
            // Report codes use 2 for true or absent data and 1 for false or present data. The
            // forecast to ss flags use 1 to mean that data is present.
            tn = daily0.getCurrentTempMissing() ? 2 : 1;
            th = daily0.getLowTempMissing() ? 2 : 1;
            tl = daily0.getHighTempMissing() ? 2 : 1;
            fl = daily0.getFeelsLikeMissing() ? 2 : 1;
            rh = daily0.getHumidityMissing() ? 2 : 1;
            pMb = daily0.getPressureMissing() ? 2 : 1;
            wc = daily0.getWeatherTypesMissing() ? 2 : 1;
        }
        if (dailies != null && dailies.length > 0) {
            // A non-empty array is enough here, even when its first entry is null.
            forecast = 1;
        }
        if (alertDatas != null && alertDatas.length > 0) {
            hourlyForecast = 1;
        }
        if (sunPhase != null && sunPhase.getSunrise() != null) {
            sr = 1;
        }
        if (sunPhase != null && sunPhase.getSunset() != null) {
            ss = 1;
        }
        if (hourly0 != null) {
            uvi = hourly0.getUvIndexMissing() ? 2 : 1;
            ws = hourly0.getWindLevelsMissing() ? 2 : 1;
            wd = hourly0.getWindDirectionsMissing() ? 2 : 1;
        }
        CarContentUpdateReport.report(time, contentUpdateTime, code, tn, wc, th, tl, forecast, hourlyForecast, sr, ss, fl, rh, pMb, uvi, ws, wd);
    }

    /**
     * Only layer 4 depends on time of day: it is kept when isDayTime() is true and mapped to 0,
     * which gives no effect, otherwise. All other layers pass through unchanged.
     */
    final int adjustForNight(int layer) {
        if (4 != layer) {
            return layer;
        }
        if (isDayTime()) {
            return layer;
        }
        return 0;
    }

    /**
     * Each getter below returns null (getCity returns "") when no data provider is registered.
     */
    final WeatherDailyData[] getDailyData(int count) {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            return dataProvider.getDailyForecasts(cityCode, count);
        }
        return null;
    }

    private String getCity() {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            return dataProvider.getCityName(cityCode);
        }
        return "";
    }

    final WeatherHourlyData[] getHourlyData() {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            // Asks the provider for 36 hourly entries for this city.
            return dataProvider.getHourlyForecasts(cityCode, 36);
        }
        return null;
    }

    final WeatherSunPhaseTimeData getSunData() {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            return dataProvider.getSunPhaseTime(cityCode);
        }
        return null;
    }

    final WeatherAlertData[] getWeatherAlertData() {
        WeatherDataSource dataProvider = ServiceRegistry.getInstance().getDataProvider();
        if (dataProvider != null) {
            return dataProvider.getAlerts(cityCode);
        }
        return null;
    }

    /**
     * These helpers only cancel queued tasks. animCheckResourceAsyncRunnable sits on the worker
     * queue, so it is removed from there.
     */
    private void removeAnimTasks() {
        BackgroundHandler.getInstance().removeMainCallback(weatherAnimRunnable);
        BackgroundHandler.getInstance().removeWorkerCallback(animCheckResourceAsyncRunnable);
        BackgroundHandler.getInstance().removeMainCallback(animCheckResourceRunnable);
        BackgroundHandler.getInstance().removeMainCallback(updateWeatherAnimRunnable);
        BackgroundHandler.getInstance().removeMainCallback(resumeRunnable);
    }

    private void removeEnterPageTask() {
        BackgroundHandler.getInstance().removeMainCallback(enterWeatherPageRunnable);
    }

    private void removeUpdateTasks() {
        BackgroundHandler.getInstance().removeMainCallback(updateCardsRunnable);
        BackgroundHandler.getInstance().removeMainCallback(updateWeatherRunnable);
    }

    private void removeInitTasks() {
        BackgroundHandler.getInstance().removeMainCallback(initCardListRunnable);
        BackgroundHandler.getInstance().removeMainCallback(layoutInitRunnable);
    }

    /**
     * Covers the animation, page-entry and init tasks. The update tasks are removed separately by
     * onShow and onHide.
     */
    private void removeTasks() {
        removeAnimTasks();
        removeEnterPageTask();
        removeInitTasks();
    }

    // Each helper below removes the queued copy of its task, then posts it again.
    private void postLayoutInit() {
        BackgroundHandler.getInstance().removeMainCallback(layoutInitRunnable);
        BackgroundHandler.getInstance().postInMainThread(layoutInitRunnable);
    }

    private void postInitCardList() {
        BackgroundHandler.getInstance().removeMainCallback(initCardListRunnable);
        BackgroundHandler.getInstance().postInMainThread(initCardListRunnable);
    }

    final void postUpdateCards() {
        BackgroundHandler.getInstance().removeMainCallback(updateCardsRunnable);
        BackgroundHandler.getInstance().postInMainThread(updateCardsRunnable);
    }

    final void postUpdateWeatherAnim() {
        // Animation updates are queued only while the page is loaded.
        if (isLoaded) {
            BackgroundHandler.getInstance().removeMainCallback(updateWeatherAnimRunnable);
            BackgroundHandler.getInstance().postInMainThread(updateWeatherAnimRunnable);
        }
    }

    private boolean isDayTime() {
        int sunriseHour;
        int sunsetHour;
        int currentHour;
        boolean hasData = true;
        // The fallback bounds (6 and 22) and the current clock hour are used when the first hourly
        // entry or the sun data is missing.
        if (hourlyDatas == null || hourlyDatas[0] == null || sunPhaseData == null) {
            sunriseHour = 6;
            sunsetHour = 22;
            currentHour = 0;
            hasData = false;
        } else {
            String sunriseTime = sunPhaseData.getSunrise();
            String sunsetTime = sunPhaseData.getSunset();
            sunriseHour = TemperatureFormatter.parseHour(sunriseTime);
            sunsetHour = TemperatureFormatter.parseHour(sunsetTime);
            currentHour = hourlyDatas[0].getStartHour();
        }
        if (!hasData) {
            Calendar currentCal = Calendar.getInstance();
            currentCal.setTimeInMillis(System.currentTimeMillis());
            // HOUR_OF_DAY runs 0 to 23. With the fallback bounds, hour 7 returns true and hour 6
            // or 23 returns false.
            currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
        }
        // Day is the half-open range after the sunrise hour up to and including the sunset hour.
        // Example: with sunrise 5 and sunset 19, hour 19 gives true and hour 5 gives false.
        if (currentHour <= sunsetHour && currentHour > sunriseHour) {
            return true;
        }
        return false;
    }

    final boolean updateLocationText() {
        // Before init there is no label, so nothing is posted and false is returned.
        if (!isInflated) {
            return false;
        }
        String city = getCity();
        if (TextUtils.isEmpty(city)) {
            // The text is posted to the label so it is set on that view's thread. An empty city
            // name shows the locating text and returns false.
            locationText.post(new SetTitleSequenceTask(this, context.getResources().getText(StringIds.obsarel_weather_main_layout_location_locating)));
            return false;
        }
        locationText.post(new SetTitleTextTask(this, city));
        return true;
    }

    private boolean isViewVisible() {
        return getVisibility() == View.VISIBLE;
    }

    final void reportStayTime() {
        stayTimeReported = true;
        // The stay is counted in whole seconds since startTime, truncated; 65,400 ms becomes 65.
        new LeaveReport().setIsFrom(currentPage).setStayTime((int) ((System.currentTimeMillis() - startTime) / 1000)).setNetwork(NetworkUtils.getNetworkType(context)).report();
    }

    private void showLocationTips() {
        Toast.makeText(AppContext.getInstance().getContext(), StringIds.obsarel_weather_location_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShow() {
        WeatherLog.info(TAG, "qzr load " + cityCode);
        // Queued update tasks are dropped on every call. The load work runs only on the first show
        // after a hide.
        removeUpdateTasks();
        if (!isLoaded) {
            isLoaded = true;
            if (pullRefreshView != null) {
                pullRefreshView.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            if (listView != null) {
                listView.markPageLoaded();
            }
            checkLocationState(false);
            updateWeather();
        }
    }

    @Override
    public void onPageSelected(int page) {
        if (isLoaded) {
            // Only the latest page index stays queued, and nothing is queued while the page is
            // already active or not yet loaded.
            removeEnterPageTask();
            if (!pageActive) {
                currentPage = page;
                BackgroundHandler.getInstance().postInMainThread(enterWeatherPageRunnable);
            }
        }
    }

    @Override
    public void onUpdate(String cityCodeFromCaller) {
        WeatherLog.warn(TAG, "onWeatherDataUpdated cityCode: " + cityCodeFromCaller);
        //只处理本页面的cityCode
        if (cityCodeFromCaller != null && cityCodeFromCaller.equals(cityCode)) {
            updateWeather();
        } else {
            WeatherLog.warn(TAG, "error: onWeatherDataUpdated + " + cityCodeFromCaller + " is not my CityCode(" + cityCode + ")");
        }
    }

    @Override
    public void onHide() {
        WeatherLog.info(TAG, "qzr unload " + cityCode);
        removeUpdateTasks();
        if (isLoaded) {
            if (listView != null) {
                listView.unloadPage();
            }
            isLoaded = false;
        }
        // The animation is cleared even when the page was not loaded; animHostView is set during
        // init.
        animHostView.clearAnim();
    }

    @Override
    public void onRefresh() {
        WeatherLog.info(TAG, "qzr resume " + cityCode);
        if (isLoaded) {
            // Pending animation and resume tasks are dropped first, then a resume is queued only
            // if the page is not already resumed.
            removeAnimTasks();
            if (!isResumed) {
                BackgroundHandler.getInstance().postInMainThread(resumeRunnable);
            }
        }
    }

    @Override
    public void onDestroy() {
        WeatherLog.info(TAG, "qzr pause " + cityCode);
        if (isLoaded) {
            removeAnimTasks();
            if (isResumed) {
                // Clearing isResumed lets the next onRefresh queue ResumeTask again.
                isResumed = false;
                WeatherLog.info(TAG, "(3). 天气页暂停");
                if (listView != null) {
                    listView.stopCards();
                }
                animHostView.setAnimPaused(true);
            }
        }
    }

    public synchronized void release() {
        // This method is synchronized with init. With isInflated false, updateWeather, onClick and
        // updateLocationText do nothing until init runs again.
        removeTasks();
        if (isInflated) {
            isInflated = false;
            if (listView != null) {
                listView.clearCards();
            }
            onHide();
        }
    }


    public synchronized void init() {
        if (!isInflated) {
            removeTasks();
            isInflated = true;
            if (!isViewVisible()) {
                setVisibility(View.VISIBLE);
            }
            try {
                // Inflates into this layout before the init tasks are posted, so
                // LayoutInitRunnable can find the views by id when it runs.
                inflate(context, LayoutIds.obsarel_weather_main_layout, this);
                animHostView = (WeatherAnimHostView) findViewById(ViewIds.obsarel_weather_anim_host);
                postLayoutInit();
                postInitCardList();
            } catch (InflateException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    //页面关闭
    @Override
    public void onStop() {
        WeatherLog.info(TAG, "quit " + cityCode);
        if (isLoaded) {
            removeEnterPageTask();
            if (pageActive) {
                // The quit task is posted only while loaded and entered, and it runs on the worker
                // thread.
                BackgroundHandler.getInstance().postToWorker(quitRunnable);
            }
        }
    }

    @Override
    public String getCityCode() {
        return cityCode;
    }

    @Override
    public synchronized View getView() {
        return this;
    }

    @Override
    public void onSettingsChanged() {
        //更新当前cache settings
        SettingsFlagCache.getInstance().refresh();
        //重新刷新天气
        updateWeather();
    }

    public void updateWeather() {
        //未加载或不可见时不更新
        if (!isInflated || !isViewVisible()) {
            WeatherLog.info(TAG, "updateWeather: will not update");
            return;
        }
        // Replaces any queued UpdateWeatherTask, so a burst of calls results in a single run.
        BackgroundHandler.getInstance().removeMainCallback(updateWeatherRunnable);
        BackgroundHandler.getInstance().postInMainThread(updateWeatherRunnable);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless the page is inflated, visible and has a listener. Each of the
        // three views triggers its own listener call with currentPage.
        if (isInflated && isViewVisible() && uiEventListener != null) {
            if (view.getId() == ViewIds.obsarel_weather_view_weather_header_back) {
                WeatherLog.info(TAG, "点击了返回键");
                uiEventListener.setUnit(currentPage);
                return;
            }
            if (view.getId() == ViewIds.obsarel_weather_view_weather_header_setting) {
                // The stay time is reported before the listener call from the setting button.
                reportStayTime();
                uiEventListener.setUpdateInterval(currentPage);
                new UpslideReport().setIsAction(5).report();
                return;
            }
            if (view.getId() == ViewIds.obsarel_weather_view_weather_location_city) {
                uiEventListener.setRefreshMode(currentPage);
                new UpslideReport().setIsAction(4).report();
            }
        }

    }

    @Override
    public void setBackIconVisibility(int visibility) {
        View backIcon = findViewById(ViewIds.obsarel_weather_view_weather_header_back);
        if (backIcon != null) {
            backIcon.setVisibility(visibility);
        }
    }

    @Override
    public void setCityCode(String cityCode) {
        WeatherLog.info(TAG, "qzr setCityCode " + this.cityCode + " ==> " + cityCode);
        // A null code throws, and an unchanged code does nothing. A new code triggers an update
        // only while the page is loaded.
        if (cityCode == null) {
            throw new RuntimeException("setCityCode 非法参数 cityCode == null");
        } else if (cityCode.equals(this.cityCode)) {
            WeatherLog.info(TAG, "CityCode相同，暂时不做操作");
            return;
        } else {
            this.cityCode = cityCode;
            if (isLoaded) {
                updateWeather();
            }
        }
    }

    public void setLocationViewInvisible() {
        setLocationViewVisible(false);
    }

    @Override
    public void setLocationViewVisible(boolean visible) {
        TextView title = (TextView) findViewById(ViewIds.obsarel_weather_view_weather_location_city);
        if (title != null) {
            if (visible) {
                Drawable image = getResources().getDrawable(DrawableResourceIds.obsarel_weather_cmlocker_weather_location);
                if (image != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its intrinsic size first.
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                    title.setCompoundDrawables(image, null, null, null);
                    return;
                }
                return;
            }
            title.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void setSettingIconVisibility(int visibility) {
        View settingIcon = findViewById(ViewIds.obsarel_weather_view_weather_header_setting);
        if (settingIcon != null) {
            settingIcon.setVisibility(visibility);
        }
    }


    @Override
    public void setUIEventListener(WeatherReporter listener) {
        uiEventListener = listener;
    }
}
