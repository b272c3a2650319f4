/*
 * Fills the alert card with the loaded weather alerts, one alert per prebuilt row inside the
 * card's main layout. onWeatherDataLoaded hides the whole card when settings report no location or
 * when there are no alerts. Otherwise it walks the rows, hides any row without a matching non-null
 * alert, and fills the rest. Each row's title and icon come from TemperatureFormatter lookups
 * chosen by the alert's type id and level. The title of the first alert is kept in alertSummary.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.DateUtils;

/**
 * Alert card.
 */
public final class AlertCard extends WeatherDataCallbackBase {

    public AlertCard(final Context context) {
        this.context = context;
    }

    @Override
    protected final View createRootView(final LayoutInflater inflater, final View parent) {
        return inflater.inflate(LayoutIds.obsarel_weather_card_alert, null);
    }

    /**
     * Builds and shows the title and returns it. It returns null when there is no text view, and
     * an empty string when the type id is zero or negative. Type ids of 100 and up map straight to
     * a type string. Ids 1 to 99 format a domestic title with the level name: a type with title
     * resource R and level L shows getString(R, levelName(L)).
     */
    private String setAlertTitle(final TextView textView, final int alertLevel, final int alertTypeId) {
        String title = null;
        if (textView != null) {
            title = "";
            final Resources res = context.getResources();
            if (alertTypeId >= 100) {
                title = res.getString(TemperatureFormatter.getAlertTypeResId(alertTypeId));
            } else if (alertTypeId > 0) {
                final String levelName = res.getString(TemperatureFormatter.getDomesticAlertLevelResId(alertLevel));
                final int titleResId = TemperatureFormatter.getDomesticAlertTitleResId(alertTypeId);
                // A type id with no title string (-1) keeps the empty title.
                if (titleResId != -1) {
                    title = res.getString(titleResId, levelName);
                }
            }
            textView.setText(title);
        }
        return title;
    }

    /**
     * Picks the background and icon with the same split as the title: ids from 100 by code, ids 1
     * to 99 by level and type. For ids of zero or less, both drawables stay null, so the row's
     * previous background and icon are cleared.
     */
    private void setAlertIcon(final ImageView imageView, final int alertLevel, final int alertTypeId) {
        if(imageView != null) {
            Drawable backgroundDrawable = null;
            Drawable iconDrawable = null;
            final Resources res = context.getResources();
            if (alertTypeId >= 100) {
                backgroundDrawable = res.getDrawable(TemperatureFormatter.getAlertBackgroundByCode(alertTypeId));
                iconDrawable = res.getDrawable(TemperatureFormatter.getAlertIconByCode(alertTypeId));
            } else if (alertTypeId > 0) {
                backgroundDrawable = res.getDrawable(TemperatureFormatter.getAlertLevelBackground(alertLevel));
                iconDrawable = res.getDrawable(TemperatureFormatter.getAlertIconByType(alertTypeId));
            }
            imageView.setBackgroundDrawable(backgroundDrawable);
            imageView.setImageDrawable(iconDrawable);
        }
    }

    @Override
    public final void onWeatherDataLoaded(final WeatherDailyData[] dailyData, final WeatherAlertData[] alertDatas, final WeatherHourlyData[] hourlyData, final WeatherSunPhaseTimeData sunPhaseData) {
        WeatherSettings pSettings = ServiceRegistry.getInstance().getWeatherSettings();
        // Null settings count as located, so alerts still show when settings are unavailable.
        if (pSettings != null && !pSettings.isLocated()) {
            setRootVisibility(View.GONE);
        } else if (alertDatas == null || alertDatas.length <= 0) {
            setRootVisibility(View.GONE);
        } else {
            // The number of child rows caps how many alerts appear; alerts beyond the last row are
            // dropped. With three rows and two alerts, the third row is hidden.
            final ViewGroup mainLayout = (ViewGroup)getView().findViewById(ViewIds.obsarel_weather_card_alert_layout_main);
            for (int i = 0; i < mainLayout.getChildCount(); ++i) {
                final View itemView = mainLayout.getChildAt(i);
                // A null alert hides its row but keeps the index, so alert i always lands in row
                // i.
                if (i >= alertDatas.length || alertDatas[i] == null) {
                    itemView.setVisibility(View.GONE);
                    continue;
                }

                itemView.setVisibility(View.VISIBLE);
                final ImageView alertIcon = (ImageView)itemView.findViewById(ViewIds.obsarel_weather_card_alert_item_view_alert_img);
                final TextView alertTitle = (TextView)itemView.findViewById(ViewIds.obsarel_weather_card_alert_item_view_alert_title);
                final TextView alertPublishTime = (TextView)itemView.findViewById(ViewIds.obsarel_weather_card_alert_item_view_alert_publish);
                final TextView alertDescription = (TextView)itemView.findViewById(ViewIds.obsarel_weather_card_alert_item_view_alert_des);
                final int alertTypeId = alertDatas[i].getTypeId();
                final int alertLevel = alertDatas[i].getLevel();
                final String publishTime = DateUtils.formatTime(alertDatas[i].getPublishTime());
                final String description = alertDatas[i].getDescription();
                final String title = setAlertTitle(alertTitle, alertLevel, alertTypeId);
                setAlertIcon(alertIcon, alertLevel, alertTypeId);
                alertPublishTime.setText(publishTime);
                alertDescription.setText(description);
                // Only the first alert's title becomes the summary.
                if(i == 0){
                    alertSummary = title;
                }
                // Descriptions longer than three lines get a click listener.
                if (!TextUtils.isEmpty(description) && alertDescription.getPaint().measureText(description) > alertDescription.getWidth() * 3) {
                    // Compares the one-line text width with three view widths; a 1000 px
                    // description in a 300 px view exceeds 900 and gets the listener.
                    alertDescription.setOnClickListener(new AlertDescriptionClickListener(this, alertDescription));
                }
            }
            if(getView() != null){
                setRootVisibility(View.VISIBLE);
            }
        }
    }

    private final Context context;
    private String alertSummary;
}
