/*
 * Receiver that UpdateWidgetService registers for minute ticks and for clock, time-zone and date
 * changes. Each broadcast refreshes the service's WidgetStateManager with argument 1, the same
 * value onStartCommand uses.
 */
package com.cmcm.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.weather.dump.DumpLog;

class TimeTickReceiver extends BroadcastReceiver {
    
    final UpdateWidgetService service;
    
    TimeTickReceiver(final UpdateWidgetService service) {
        this.service = service;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DumpLog.debug(UpdateWidgetService.tag, "mTimeBroadcastReceiver action: "+intent.getAction());
        // weatherProvider is assigned in onCreate before this receiver is registered, so it is set
        // here.
        service.weatherProvider.refresh(1);
    }
}
