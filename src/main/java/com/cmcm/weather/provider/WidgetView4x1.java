/*
 * Configures the 4x1 widget for AbstractWidgetView. It supplies numeric type 1, type key "1", and
 * WeatherWidgetProvider4x1 as the component that receives the views. Height and text sizes come
 * from dimension resources through the AppContext singleton, the time size switches to a low-DPI
 * variant on standard-density screens, and weekdays use the short name array.
 */
package com.cmcm.weather.provider;

import android.content.Context;
import android.widget.RemoteViews;

import com.cmcm.weather.R;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.DrawUtils;

public class WidgetView4x1 extends AbstractWidgetView {
    protected WidgetView4x1(Context context) {
        super(context);
    }

    @Override
    protected int getWidgetType() {
        // Used as the PendingIntent request code in notifyWidgetUpdate, giving codes 1 and 11 for
        // this widget.
        return 1;
    }

    @Override
    protected int getWidgetWidth() {
        return DrawUtils.dpToPx(180);
    }

    @Override
    protected int getWidgetHeight() {
        // The bitmap height comes from a dimension resource read through AppContext rather than
        // this.context.
        return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4X1_height);
    }

    @Override
    protected int getTimeTextSize() {
        // On standard-density screens the smaller low-DPI time dimension is used.
        if (DrawUtils.isStandardDpi()) {
            return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x1_time_size_lowdpi);
        } else {
            return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x1_time_size);
        }
    }


    @Override
    protected int getDateTextSize() {
        return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x1_date_location_size);
    }

    @Override
    protected RemoteViews createRemoteViews() {
         return new RemoteViews(this.context.getPackageName(), R.layout.widget_weather_4x1);
    }

    @Override
    protected String[] getWeekNames() {
        // These names are indexed by DAY_OF_WEEK − 1, so the array must start with Sunday and hold
        // seven entries.
        return this.context.getResources().getStringArray(R.array.week_short);
    }

    @Override
    protected String getWidgetTypeKey() {
        // This key is placed in the service and Splash intent extras and matches the "1" returned
        // by WeatherWidgetProvider4x1.
        return "1";
    }

    @Override
    protected Class getProviderClass() {
        return WeatherWidgetProvider4x1.class;
    }
}
