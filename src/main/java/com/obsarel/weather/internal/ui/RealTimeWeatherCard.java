/*
 * Shows current weather from the first daily entry: publish time, temperature, icon glyph,
 * description and an air-quality badge. When no daily data exists, it shows a failure layout
 * inflated lazily from a ViewStub instead. onViewCreated must cache the child views before data
 * arrives, because later code uses several of them without null checks. refresh starts one
 * entrance animation per section, once per card instance. Each animation has a listener that
 * clears it from its view when it ends.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.logic.KWeatherType;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.daily.AnimationFactory;
import com.obsarel.weather.util.WeatherIconUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Realtime weather card.
 */
public final class RealTimeWeatherCard extends WeatherDataCallbackBase {

    public RealTimeWeatherCard(final Context context) {
        this.context = context;
    }

    @Override
    protected final View createRootView(final LayoutInflater inflater, final View parent) {
        return inflater.inflate(LayoutIds.obsarel_weather_card_real_time_weather, null);
    }

    /**
     * GONE never inflates the stub, so a card that never fails never builds the failure layout.
     */
    private void setFailVisibility(final int visibility) {
        if (visibility == View.GONE) {
            if (failLayout != null) {
                failLayout.setVisibility(View.GONE);
            }
            return;
        }
        ensureFailLayout().setVisibility(visibility);
    }

    /**
     * Returns null if the card has no view yet and the stub was never inflated.
     */
    private View ensureFailLayout()
    {
        if (failLayout == null && getView() != null)
        {
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // result is cached in failLayout.
            failLayout = ((ViewStub)getView().findViewById(ViewIds.obsarel_weather_card_real_time_weather_layout_failStub)).inflate();
            StyleTextView failTitleTextView =(StyleTextView) failLayout.findViewById(ViewIds.week_weather_retrieve_fail_title);
            failTitleTextView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
            failTitleTextView.setText(WeatherIconUtils.codePointToString(61704));
        }

        return failLayout;
    }

    /**
     * Until data arrives, the icon shows a default glyph from the custom font.
     */
    @Override
    protected final void onViewCreated(final View view) {
        successLayout = view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_layout_success);
        publishTimeText = (TextView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_publish_time);
        pm25Text = (TextView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_pm25);
        pm25Icon = (ImageView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_pm25_icon);
        descriptionText = (StyleTextView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_des);
        iconText = (StyleTextView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_icon);
        temperatureText = (StyleTextView) view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_view_temperature);
        temperatureText.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        iconText.setTypeface("fonts/obsarel_weather_font_custom.ttf");
        iconText.setText(WeatherIconUtils.codePointToString(61441));

        iconLayout = view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_layout_icon);
        temperatureLayout = view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_layout_temperature);
        pm25Layout = view.findViewById(ViewIds.obsarel_weather_card_real_time_weather_layout_pm25);
    }

    @Override
    public final void onWeatherDataLoaded(final WeatherDailyData[] dailyData, final WeatherAlertData[] alertData, final WeatherHourlyData[] hourlyData, final WeatherSunPhaseTimeData sunPhaseData) {
        // Without a root view, the cached child views are absent, so nothing is updated.
        if(getView() == null)
            return;

        // Only the first daily entry is used; a null or empty array takes the failure branch.
        final WeatherDailyData daily = (dailyData == null || dailyData.length <= 0) ? null : dailyData[0];
        if (daily != null) {
            setFailVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            final KWeatherType weatherType = daily.getWeather();
            final long updateTime = daily.getUpdateTime();
            final Date d = new Date(updateTime);
            // kk counts hours 1 to 24, so half past midnight prints as 24:30; Locale.US keeps the
            // digits ASCII.
            final SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd kk:mm", Locale.US);
            publishTimeText.setText(context.getString(StringIds.obsarel_weather_card_real_time_weather_time_published, sdf.format(d)));
            temperatureText.setText(TemperatureFormatter.toDisplayTemperature(daily.getCurrentTemp()));
            // The time-of-day icon needs both the first hourly entry and sun-phase data; otherwise
            // the type's default glyph is used.
            if (hourlyData != null && hourlyData.length > 0 && sunPhaseData != null) {
                iconText.setText(WeatherIconUtils.codePointToString(weatherType.getIconCodePointAt(hourlyData[0], sunPhaseData)));
            } else {
                iconText.setText(WeatherIconUtils.codePointToString(weatherType.getDefaultIconCodePoint()));
            }
            descriptionText.setText(weatherType.getDescription());

            if(pm25Text != null && pm25Icon != null){
                final int pm25 = daily.getAqi();
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not shift
                // when the value is missing.
                if(pm25 <= 0){
                    pm25Text.setVisibility(View.INVISIBLE);
                    pm25Icon.setVisibility(View.INVISIBLE);
                }else{
                    pm25Text.setVisibility(View.VISIBLE);
                    pm25Icon.setVisibility(View.VISIBLE);
                    pm25Text.setText(context.getString(StringIds.obsarel_weather_card_real_time_weather_pm25, String.valueOf(pm25)));
                    // Values below 100 use the smile icon, 200 and above the cry icon, and the
                    // rest the normal one; 150 gives normal.
                    int pm25Res = DrawableResourceIds.obsarel_weather_card_real_time_weather_icon_pm25_nor;
                    if(pm25 < 100){
                        pm25Res = DrawableResourceIds.obsarel_weather_card_real_time_weather_icon_pm25_smile;
                    }else if(pm25 >= 200){
                        pm25Res = DrawableResourceIds.obsarel_weather_card_real_time_weather_icon_pm25_cry;
                    }
                    pm25Icon.setImageResource(pm25Res);
                }
            }
        } else {
            setFailVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            // The title is found through the whole card view, which now contains the stub's
            // inflated layout.
            StyleTextView failTitleTextView = (StyleTextView) getView().findViewById(ViewIds.week_weather_retrieve_fail_title);
            failTitleTextView.setTypeface("fonts/obsarel_weather_font_custom.ttf");
            failTitleTextView.setText(WeatherIconUtils.codePointToString(61704));
        }
    }

    @Override
    public final void refresh(){
        // animationStarted is never reset here, so later refresh calls do not replay the
        // animations.
        if(!animationStarted){
            animationStarted = true;
            // Animations are built on the first refresh; publishAnimation stands in for all four,
            // since createAnimations sets them together.
            if(publishAnimation == null){
                createAnimations();
            }
            if(publishTimeText != null && publishAnimation != null){
                publishTimeText.startAnimation(publishAnimation);
            }

            if(iconLayout != null && iconAnimation != null){
                iconLayout.startAnimation(iconAnimation);
            }

            if(temperatureLayout != null && temperatureAnimation != null){
                temperatureLayout.startAnimation(temperatureAnimation);
            }

            if(pm25Layout != null && pm25Animation != null){
                pm25Layout.startAnimation(pm25Animation);
            }
        }
    }

    private final Context context;

    private View successLayout = null;
    private View failLayout = null;
    /**
     * Package-private, like temperatureLayout, publishTimeText and pm25Layout, so the animation
     * listeners can clear their animations.
     */
    View iconLayout = null;
    private StyleTextView iconText = null;
    private StyleTextView descriptionText = null;
    View temperatureLayout = null;
    private StyleTextView temperatureText = null;
    TextView publishTimeText = null;
    View pm25Layout = null;
    private TextView pm25Text = null;
    private ImageView pm25Icon = null;
    private Animation publishAnimation = null;
    private Animation iconAnimation = null;
    private Animation temperatureAnimation = null;
    private Animation pm25Animation = null;
    private boolean animationStarted = false;

    /**
     * Builds the four section animations from AnimationFactory and gives each a listener that
     * clears its own view when done. Calling it again replaces all four animations.
     */
    public final void createAnimations(){
        publishAnimation = AnimationFactory.create(0.0f, 0.0f, -0.4f, 0.0f, 800L, 400L);
        iconAnimation = AnimationFactory.create(0.0f, 0.0f, 0.4f, 0.0f, 800L, 300L);
        temperatureAnimation = AnimationFactory.create(0.0f, 0.0f, 0.5f, 0.0f, 1000L, 0L);
        pm25Animation = AnimationFactory.create(0.0f, 0.0f, 0.5f, 0.0f, 1000L, 0L);
        publishAnimation.setAnimationListener(new PublishAnimationListener(this));
        iconAnimation.setAnimationListener(new IconAnimationListener(this));
        temperatureAnimation.setAnimationListener(new TemperatureAnimationListener(this));
        pm25Animation.setAnimationListener(new Pm25AnimationListener(this));
    }
}
