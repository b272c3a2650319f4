/*
 * Reacts to provider-change broadcasts registered by LocationController. When GPS is on and the
 * controller is not idle, it calls requestLocation again; otherwise it only logs.
 */
package com.cmcm.weather.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.cmcm.weather.dump.DumpLog;

class GpsStateReceiver extends BroadcastReceiver {
        final LocationController controller;

        GpsStateReceiver(LocationController controller) {
            this.controller = controller;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (controller.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                DumpLog.error(LocationController.TAG, "GPS 开启");
                // idle is false from requestLocation() until stop. While an attempt is active,
                // requesting blocks the call. After every type has failed, requesting is false but
                // idle is still false, so turning GPS on restarts the chain at type 1.
                if (!controller.idle) {
                    controller.requestLocation();
                }
            } else {
                DumpLog.error(LocationController.TAG, "GPS 无法使用");
            }
        }
    }
