/*
 * On any broadcast with a non-null Context, starts UpdateWidgetService with the
 * UPDATE_ACTIVE_SERVICE extra, which leads to a refresh in onStartCommand.
 */
package com.cmcm.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserPresentReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if(context == null){
            return;
        }
        
        UpdateWidgetService.startUpdate(context, "UPDATE_ACTIVE_SERVICE");
    }

}
