/*
 * Runs 1500 ms after connection unless a location cancelled it. It subscribes the helper's
 * callbacks to fused updates again with the same client and request, reaching the helper through
 * GoogleLocationCallbacks.
 */
package com.cmcm.weather.location;

import com.google.android.gms.location.LocationServices;

import com.cmcm.weather.dump.DumpLog;

class GoogleRepeatTask implements Runnable {
        final GoogleLocationCallbacks owner;

        GoogleRepeatTask(GoogleLocationCallbacks owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            DumpLog.debug("CWLocation", "CMLocation twice requestLocationUpdates");
            LocationServices.FusedLocationApi.requestLocationUpdates(owner.owner.client, owner.owner.request, owner.owner.callbacks);
        }
    }
