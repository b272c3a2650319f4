/*
 * Configures the 4x2 widget for AbstractWidgetView. It supplies numeric type 2, type key "2", and
 * WeatherWidgetProvider4x2 as the component that receives the views. Text sizes come from
 * dimension resources. The height is fixed in dp: 90 on standard-density screens and 100
 * elsewhere. Weekdays use the full name array rather than the short one.
 */
package com.cmcm.weather.provider;

import android.content.Context;
import android.widget.RemoteViews;

import com.cmcm.weather.R;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.util.DrawUtils;

public class WidgetView4x2 extends AbstractWidgetView{
    protected WidgetView4x2(Context context) {
        super(context);
    }

    @Override
    protected int getWidgetType() {
        // Used as the PendingIntent request code in notifyWidgetUpdate, giving codes 2 and 12 for
        // this widget.
        return 2;
    }

    @Override
    protected int getWidgetWidth() {
        return DrawUtils.dpToPx(230);
    }

    @Override
    protected int getWidgetHeight() {
        // On standard-density screens the bitmap height is 90dp; on others the fallthrough returns
        // 100dp.
        if(DrawUtils.isStandardDpi()){
            return DrawUtils.dpToPx(90);
        }
            return DrawUtils.dpToPx(100);
    }

    @Override
    protected int getTimeTextSize() {
        // On standard-density screens the smaller low-DPI time dimension is used.
        if (DrawUtils.isStandardDpi()) {
            return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x2_time_size_lowdpi);
        } else {
            return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x2_time_size);
        }
    }

    @Override
    protected int getDateTextSize() {
        return AppContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.widget_4x2_date_location_size);
    }

    @Override
    protected RemoteViews createRemoteViews() {
        return new RemoteViews(this.context.getPackageName(), R.layout.widget_weather_4x2);
    }

    @Override
    protected String[] getWeekNames() {
        // The array is indexed by DAY_OF_WEEK − 1, so it must hold seven names starting with
        // Sunday.
        return this.context.getResources().getStringArray(R.array.week);
    }

    @Override
    protected String getWidgetTypeKey() {
        // This key is placed in the service and Splash intent extras and matches the "2" returned
        // by WeatherWidgetProvider4x2.
        return "2";
    }

    @Override
    protected Class getProviderClass() {
        return WeatherWidgetProvider4x2.class;
    }


}
