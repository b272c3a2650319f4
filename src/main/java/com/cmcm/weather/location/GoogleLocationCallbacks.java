/*
 * Handles Google Play services connection and fused-location events for one GoogleLocationHelper.
 * Once connected, it reports the cached last location as out of date and subscribes to updates. It
 * then schedules a 3000 ms timeout and a 1500 ms repeat subscription on the helper's handler. Each
 * fresh location clears both pending tasks and is reported as current. A connection failure stops
 * the helper and reports the Play services error code.
 */
package com.cmcm.weather.location;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import com.cmcm.weather.dump.DumpLog;

class GoogleLocationCallbacks implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, LocationListener {

        final GoogleLocationHelper owner;

        GoogleLocationCallbacks(GoogleLocationHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onConnected(Bundle bundle) {
            DumpLog.debug("CWLocation", "CMLocation GoogleClientConnectCallback onConnected");

            // 先回调回去Google提供的最后一次定位点
            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(owner.client);
            if (lastLocation != null) {
                // Passing true means the forwarder stores this point in lastLocation but does not
                // cache it, notify the listener or stop, so the request keeps running.
                owner.callback.onUpdate(new LocationPoint(lastLocation.getLatitude(), lastLocation.getLongitude()), true);
            }
            DumpLog.debug("CWLocation", "CMLocation onConnected last location" + "  " + ((lastLocation == null) ? "location == null" : lastLocation.getLatitude() + " " + lastLocation.getLongitude()));

            LocationServices.FusedLocationApi.requestLocationUpdates(owner.client, owner.request, owner.callbacks);

            // Both tasks share the helper's handler. If no location arrives, the repeat
            // subscription runs at 1500 ms and the timeout at 3000 ms. A location that arrives
            // earlier cancels both.
            owner.handler.postDelayed(new GoogleTimeoutTask(this), 3000);

            owner.handler.postDelayed(new GoogleRepeatTask(this), 1500);
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            // 连接失败在这里会被回调回来
            owner.stop();
            // This runs after stop, so the helper is already disconnected when the forwarder moves
            // on to the next provider type.
            owner.callback.onFail(connectionResult.getErrorCode(), "onConnectionFailed");

        }

        @Override
        public void onConnectionSuspended(int cause) {
            // A suspension is only logged; the pending timeout stays posted and still fires if no
            // location comes.
            DumpLog.debug("CWLocation", "CMLocation GoogleClientConnectCallback onConnectionSuspended");
        }

        @Override
        public void onLocationChanged(Location location) {
            // Clears both the timeout and the repeat task. The forwarder then stops the
            // controller, which removes the updates through the helper's stop.
            owner.handler.removeCallbacksAndMessages(null);
            // 获取到定位结果
            owner.callback.onUpdate(new LocationPoint(location.getLatitude(), location.getLongitude()), false);
        }
    }
