/*
 * Builds a home-screen tip card that shows one weather-based message for today and promotes
 * installing a locker package while it is absent, rotating wording variants across shows.
 * onViewCreated reads limits and button settings. onWeatherDataLoaded then records any large
 * temperature drop, checks shouldShow and hasWeatherData, and asks buildTipText for the message.
 * The methods share state through fields: shouldShow sets lockerInstalled, storedDay and
 * dayOfMonth, and buildTipText sets tipType and iconRes. onStop saves the show count and last-show
 * day, advances the shown category's variant index and sends a report, with most persistent state
 * kept in WeatherPrefs.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.storage.WeatherPrefs;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.infoc.LockerRecommendReport;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.PackageUtils;
import com.obsarel.weather.util.RandomUtils;
import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 首页推荐锁屏的Card
 *
 */
public final class TipsCard extends WeatherDataCallbackBase {

    private static TipsCard instance = null;

    /**
     * Supplies the strings for buildTipText, which returns null when it is null, and is the
     * context the button listener uses to open the target.
     */
    final Context context;

    /**
     * Limit on the stored show count that shouldShow checks; onViewCreated replaces it with the
     * AdSettings refresh count.
     */
    private int maxShowCount = 3;
    /**
     * Cutoff compared with the per-install stored value in isUnderLimit; onViewCreated replaces it
     * with the AdSettings index.
     */
    private int minThreshold = 0;
    /**
     * Holds the last-show day of month, and the next field holds today's day of month; shouldShow
     * captures both and onStop compares them to tell whether shows fall on consecutive days.
     */
    private int storedDay;
    private int dayOfMonth;

    /**
     * TipsButtonListener sets this and onViewCreated clears it; in onStop it selects report action
     * 1 instead of 2 and restarts the show count at 1.
     */
    boolean clicked = false;
    /**
     * URL the button opens; package-private so the listener can read it.
     */
    String adTarget;
    private String buttonText;

    /**
     * Records the chosen category and variant: 1–4 cool-down, 5–8 rain or snow, 9–12 low of 35 or
     * more, 13–16 high below 0, 17–21 fair night. The locker-installed and default texts leave it
     * at its previous value.
     */
    private byte tipType = 0;

    private TextView contentText = null;
    private ImageView contentImage = null;

    private TextView lockerHint = null;
    private Button adButton = null;

    /**
     * Day of year on which refreshDayState last matched the stored cool-down day; together with
     * dayChecked it keeps the cool-down tip active for the rest of that day after the stored value
     * is cleared.
     */
    private int cachedDay = -1;
    private boolean dayChecked = false;
    /**
     * First daily entry from the latest load; it keeps the earlier value when a new array is null
     * or empty.
     */
    private WeatherDailyData todayData = null;

    /**
     * Icon for the chosen category, set as a side effect of buildTipText.
     */
    private int iconRes = DrawableResourceIds.obsarel_weather_tips_icon_good_day;

    /**
     * Refreshed on each shouldShow call and also read by onWeatherDataLoaded and onStop.
     */
    private boolean lockerInstalled = false;

    public TipsCard(Context context) {
        this.context = context;
    }

    /**
     * Schedules a cool-down tip for tomorrow when tomorrow's low is at most 19 and more than 5
     * degrees below today's low. For example, lows of 12 then 5 give a drop of 7, so tomorrow's
     * day of year and 7 are stored. A stored day equal to today is left alone, so a tip due today
     * is not overwritten before it is consumed.
     */
    private void recordTempDrop(WeatherDailyData[] dailyDatas) {
        if (dailyDatas != null && dailyDatas.length > 1) {
            WeatherDailyData dayone = dailyDatas[0];
            WeatherDailyData daytwo = dailyDatas[1];
            if (dayone != null && daytwo != null) {

                int day2night = daytwo.getLowTemp();
                if (day2night > 19) {
                    return;
                }

                int dayToDay = dayone.getLowTemp() - daytwo.getLowTemp();
                if (dayToDay > 5) {
                    int date = GregorianCalendar.getInstance().get(Calendar.DAY_OF_YEAR);
                    if (WeatherPrefs.getInstance().getLockerCoolAlert() != date) {
                        // remember the next day, on which the cool-down tip is shown; after
                        // December 31st that is January 1st
                        Calendar next = GregorianCalendar.getInstance();
                        next.add(Calendar.DAY_OF_YEAR, 1);
                        WeatherPrefs.getInstance().setLockerCoolAlert(next.get(Calendar.DAY_OF_YEAR));
                        WeatherPrefs.getInstance().setLockerCoolDegrees(dayToDay);
                    }
                }
            }
        }
    }

    /**
     * Draws the random value once and persists it, with -1 meaning unset, so each install stays on
     * the same side of the cutoff. For example, a stored 30 returns true with a cutoff of 50 and
     * false with a cutoff of 20.
     */
    private boolean isUnderLimit() {
        int percentile = WeatherPrefs.getInstance().getTipsCloudPossibility();
        if (percentile == -1) {
            percentile = RandomUtils.getRandomHundred();
            WeatherPrefs.getInstance().setTipsCloudPossibility(percentile);
        }
        return percentile < minThreshold;
    }

    /**
     * Returns true when today is the stored cool-down day, then caches today so that later calls
     * on the same day still return true after the stored value is cleared. cachedDay starts at -1,
     * so the first call always reads prefs.
     */
    private boolean refreshDayState() {

        int date = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        boolean current = false;
        if (date != cachedDay || !dayChecked) {
            if (WeatherPrefs.getInstance().getLockerCoolAlert() == date) {
                current = true;
                cachedDay = date;
                dayChecked = true;

                // Clearing to 0 consumes the alert, so the next day matches only if recordTempDrop
                // has stored a new one.
                WeatherPrefs.getInstance().setLockerCoolAlert(0);
            }
        } else {
            current = true;
        }
        return current;
    }

    /**
     * Binds the four views. When the registered settings are AdSettings, it also overrides the
     * show limit, cutoff, button label and click target; otherwise the field defaults stay.
     */
    @Override
    protected final void onViewCreated(final View rootView) {

        contentText = (TextView)rootView.findViewById(ViewIds.obsarel_weather_card_tips_content_string);
        contentImage = (ImageView)rootView.findViewById(ViewIds.obsarel_weather_card_tips_content_img);

        lockerHint = (TextView)rootView.findViewById(ViewIds.obsarel_weather_card_tips_to_get_locker);
        adButton = (Button)rootView.findViewById(ViewIds.obsarel_weather_card_tips_ad_get);

        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        if (settings instanceof AdSettings) {

            maxShowCount = ((AdSettings)settings).getAdRefreshCount();
            minThreshold = ((AdSettings)settings).getAdIndex();
            buttonText = ((AdSettings)settings).getAdTitle();
            adTarget = ((AdSettings)settings).getAdImageUrl();
        }

        // Resets click state for each new view, so onStop reports only clicks made on this view.
        clicked = false;
        adButton.setOnClickListener(new TipsButtonListener(this));
        // A null or empty label keeps the layout's own button text.
        if (!TextUtils.isEmpty(buttonText)) {
            adButton.setText(buttonText);
        }
    }

    @Override
    public final void onWeatherDataLoaded(
            WeatherDailyData[] dailyDatas,
            WeatherAlertData[] alertDatas,
            WeatherHourlyData[] hourlyDatas,
            WeatherSunPhaseTimeData phaseTimeData
    ) {

        // Runs before any visibility check, so a drop is recorded even when the card stays hidden.
        recordTempDrop(dailyDatas);

        if (dailyDatas != null && dailyDatas.length > 0) {
            todayData = dailyDatas[0];
        }

        // Hides the card before its view exists or when no daily data has ever arrived.
        if (getView() == null || contentText == null || todayData == null) {
            setRootVisibility(View.GONE);
        } else {

            // Any weather alert hides the tip.
            if (alertDatas != null && alertDatas.length > 0) {
                setRootVisibility(View.GONE);
            } else {
                // shouldShow runs first and refreshes lockerInstalled, storedDay and dayOfMonth;
                // buildTipText is reached only when both checks pass.
                if (!shouldShow() || !hasWeatherData()) {
                    setRootVisibility(View.GONE);
                } else {
                    String contentString = this.buildTipText();
                    if (contentString == null) {
                        setRootVisibility(View.GONE);
                    } else {
                        contentText.setText(contentString);
                        if (contentImage != null) {
                            contentImage.setImageResource(iconRes);
                        }
                        setRootVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Decided apart from the card's own visibility, using lockerInstalled as last refreshed by
        // shouldShow. The hint and button appear only while the package is absent, the API level
        // is at least 14 and this install is under the cutoff.
        if (!lockerInstalled &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                isUnderLimit()
        ) {
            lockerHint.setVisibility(View.VISIBLE);
            adButton.setVisibility(View.VISIBLE);
        } else {
            lockerHint.setVisibility(View.GONE);
            adButton.setVisibility(View.GONE);
        }
    }




    /**
     * 生成Card的布局文件并返回这个布局对象
     */
    @Override
    protected final View createRootView(final LayoutInflater inflater, final View container) {
        // Inflates with no parent, so the container argument is unused and the XML root's layout
        // params are not applied here.
        return inflater.inflate(LayoutIds.obsarel_weather_card_tips, null);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only a card still visible when stopped counts as a show.
        if (rootView != null && rootView.getVisibility() != View.GONE) {

            // dayOfMonth and storedDay are the values captured by the last shouldShow run.
            WeatherPrefs.getInstance().setTipsLastShowTime(dayOfMonth);
            int count = WeatherPrefs.getInstance().getTipsShowCount();
            count ++;

            // Consecutive-day shows build the count up, and a gap restarts it. For example, with
            // storedDay 4, a show on the 5th turns a count of 1 into 2, while a show on the 7th
            // gives 1.
            if (dayOfMonth != storedDay + 1) {
                count = 1;
            }

            if (clicked) {
                count = 1;
            }

            WeatherPrefs.getInstance().setTipsShowCount(count);

            if (!lockerInstalled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Seconds since the epoch, passed to the report as its time.
                int time = (int)(System.currentTimeMillis() / 1000);
                byte action = (byte)(clicked ? 1 : 2);
                // Advances the stored index that buildTipText reads for the shown category. For
                // example, tipType 6 advances the rain index, while tipType 0 matches no case and
                // advances nothing.
                switch (tipType) {
                case 1:
                case 2:
                case 3:
                case 4:
                    WeatherPrefs.getInstance().advanceTempLowIndex();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    WeatherPrefs.getInstance().advanceRainIndex();
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                    WeatherPrefs.getInstance().advanceTempHighIndex();
                    break;
                case 13:
                case 14:
                case 15:
                case 16:
                    WeatherPrefs.getInstance().advanceTempDropIndex();
                    break;
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    WeatherPrefs.getInstance().advanceNiceDayIndex();
                    break;
                }

                new LockerRecommendReport()
                        .setUpTime(time)
                        .setAction(action)
                        .setWording(tipType)
                        .report();
            }
        }
    }



    /**
     * Returns whether the card may show now and refreshes lockerInstalled. On the limited path
     * (package absent, API 14 or higher, under the cutoff), it shows at most once per day of month
     * and only while the stored count is below maxShowCount. For example, a count of 2 with a
     * limit of 3 and a last show on the 4th allows a show on the 5th. Otherwise it shows only in
     * the forenoon window.
     */
    public final boolean shouldShow() {

        boolean visible = false;

        // Once found, the install is cached in prefs and the package lookup is skipped on later
        // calls.
        if (WeatherPrefs.getInstance().isLockerInstalled()) {
            lockerInstalled = true;
        } else {
            lockerInstalled = PackageUtils.isPackageInstalled("com.cmcm.locker");
            if (lockerInstalled) {
                WeatherPrefs.getInstance().setLockerInstalled();
            }
        }

        int hourOfDay = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hours 6 through 10, that is 06:00 to 10:59.
        boolean foreNoon = (hourOfDay >= 6 && hourOfDay < 11);

        if (!lockerInstalled &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                isUnderLimit()
        ) {
            int count = WeatherPrefs.getInstance().getTipsShowCount();
            if (count < maxShowCount) {
                // These are captured only when the count is still below the limit; otherwise the
                // fields keep earlier values.
                storedDay = WeatherPrefs.getInstance().getTipsLastShowTime();
                dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                if (storedDay != dayOfMonth) {
                    visible = true;
                }
            }
        } else {
            visible = foreNoon;
        }

        return visible;
    }

    /**
     * Picks the first matching category in a fixed order: a due cool-down tip, rain or snow at
     * night, a high below 0, a low of 35 or more, then overcast, cloudy or sunny at night. Within
     * a category, an installed package gets the base text, and outside the forenoon window the
     * default text is used. Inside the window, the stored index picks a variant and sets tipType.
     * Returns null when context or today's data is missing or nothing matches.
     */
    public final String buildTipText() {

        String text = null;
        int hourOfDay = GregorianCalendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean foreNoon = (hourOfDay >= 6 && hourOfDay < 11);

        if (context == null || todayData == null) {
            return text;
        }

        // refreshDayState is consulted only here, so the stored cool-down day is consumed only
        // when a text is being built.
        if (text == null && refreshDayState()) {

            if (lockerInstalled) {
                text = String.format(
                        context.getString(StringIds.obsarel_weather_card_tips_tips5),
                        WeatherPrefs.getInstance().getLockerCoolDegrees());
            } else {

                if (!foreNoon) {
                    text = context.getString(StringIds.obsarel_weather_card_tips_default);
                } else {
                    // An index outside 0 to 3 leaves text null, so later categories are still
                    // checked, though iconRes has already been set.
                    switch (WeatherPrefs.getInstance().getTempLowIndex()) {
                    case 0:
                        text = String.format(
                                context.getString(StringIds.obsarel_weather_card_tips_tips5),
                                WeatherPrefs.getInstance().getLockerCoolDegrees());
                        tipType = 1;
                        break;
                    case 1:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips5_1);
                        tipType = 2;
                        break;
                    case 2:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips5_2);
                        tipType = 3;
                        break;
                    case 3:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips5_3);
                        tipType = 4;
                        break;
                    }
                }
            }

            iconRes = DrawableResourceIds.obsarel_weather_tips_icon_cold;
        }

        // Rain and snow are judged only by the night weather's description resource id.
        if (text == null && todayData.getNightWeather() != null) {
            int descId = todayData.getNightWeather().getDescResId();
            if (descId == StringIds.obsarel_weather_desc_big_rain
                    || descId == StringIds.obsarel_weather_desc_mid_rain
                    || descId == StringIds.obsarel_weather_desc_lit_rain
                    || descId == StringIds.obsarel_weather_desc_sud_rain
                    || descId == StringIds.obsarel_weather_desc_thu_rain
                    || descId == StringIds.obsarel_weather_desc_big_snow
                    || descId == StringIds.obsarel_weather_desc_mid_snow
                    || descId == StringIds.obsarel_weather_desc_lit_snow
            ) {
                if (lockerInstalled) {
                    text = context.getString(StringIds.obsarel_weather_card_tips_tips3);
                } else {
                    if (!foreNoon) {
                        text = context.getString(StringIds.obsarel_weather_card_tips_default);
                    } else {
                        switch (WeatherPrefs.getInstance().getRainIndex()) {
                        case 0:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips3);
                            tipType = 5;
                            break;
                        case 1:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips3_1);
                            tipType = 6;
                            break;
                        case 2:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips3_2);
                            tipType = 7;
                            break;
                        case 3:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips3_3);
                            tipType = 8;
                            break;
                        }
                    }
                }

                iconRes = DrawableResourceIds.obsarel_weather_tips_icon_rain;
            }
        }

        // Reached only without a cool-down or rain tip; for example, a high of -2 with a dry night
        // picks the cold text.
        if (text == null && todayData.getHighTemp() < 0) {
            if (lockerInstalled) {
                text = context.getString(StringIds.obsarel_weather_card_tips_tips1);
            } else {
                if (!foreNoon) {
                    text = context.getString(StringIds.obsarel_weather_card_tips_default);
                } else {
                    switch (WeatherPrefs.getInstance().getTempDropIndex()) {
                    case 0:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips1);
                        tipType = 13;
                        break;
                    case 1:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips1_1);
                        tipType = 14;
                        break;
                    case 2:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips1_2);
                        tipType = 15;
                        break;
                    case 3:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips1_3);
                        tipType = 16;
                        break;
                    }

                }
            }

            iconRes = DrawableResourceIds.obsarel_weather_tips_icon_cold;
        }

        // A low of 35 qualifies and a low of 34 does not.
        if (text == null && todayData.getLowTemp() >= 35) {
            if (lockerInstalled) {
                text = context.getString(StringIds.obsarel_weather_card_tips_tips2);
            } else {
                if (!foreNoon) {
                    text = context.getString(StringIds.obsarel_weather_card_tips_default);
                } else {
                    switch (WeatherPrefs.getInstance().getTempHighIndex()) {
                    case 0:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips2);
                        tipType = 9;
                        break;
                    case 1:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips2_1);
                        tipType = 10;
                        break;
                    case 2:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips2_2);
                        tipType = 11;
                        break;
                    case 3:
                        text = context.getString(StringIds.obsarel_weather_card_tips_tips2_3);
                        tipType = 12;
                        break;
                    }

                }
            }

            iconRes = DrawableResourceIds.obsarel_weather_tips_icon_hot;
        }

        // Fallback category; any other night weather type leaves the result null.
        if (text == null && todayData.getNightWeather() != null) {
            int descId = todayData.getNightWeather().getDescResId();
            if (descId == StringIds.obsarel_weather_des_overcast
                    || descId == StringIds.obsarel_weather_desc_cloudy
                    || descId == StringIds.obsarel_weather_desc_sunny
            ) {

                if (lockerInstalled) {
                    text = context.getString(StringIds.obsarel_weather_card_tips_tips4);
                } else {
                    if (!foreNoon) {
                        text = context.getString(StringIds.obsarel_weather_card_tips_default);
                    } else {
                        // This category has five variants, indexes 0 to 4.
                        switch (WeatherPrefs.getInstance().getNiceDayIndex()) {
                        case 0:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips4);
                            tipType = 17;
                            break;
                        case 1:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips4_1);
                            tipType = 18;
                            break;
                        case 2:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips4_2);
                            tipType = 19;
                            break;
                        case 3:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips4_3);
                            tipType = 20;
                            break;
                        case 4:
                            text = context.getString(StringIds.obsarel_weather_card_tips_tips4_4);
                            tipType = 21;
                            break;
                        }

                    }
                }

                iconRes = DrawableResourceIds.obsarel_weather_tips_icon_good_day;
            }
        }

        return text;
    }

    /**
     * True only when today's entry has a night weather type other than NONE, the type that
     * buildTipText's night checks read.
     */
    public final boolean hasWeatherData() {
        return todayData != null
                && todayData.getNightWeather() != null
                && todayData.getNightWeather() != KWeatherType.NONE;
    }


}
