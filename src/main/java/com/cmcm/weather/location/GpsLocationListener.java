/*
 * Receives LocationManager events for one GpsLocationHelper. The first non-null fix cancels the
 * helper's 60000 ms timeout, unsubscribes this listener and reports the point as fresh. Enabling a
 * provider reports that provider's last known location but leaves the timeout and the subscription
 * alone. Status changes are only logged.
 */
package com.cmcm.weather.location;

import android.Manifest;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.cmcm.weather.dump.DumpLog;

class GpsLocationListener implements LocationListener {
        final GpsLocationHelper owner;

        GpsLocationListener(GpsLocationHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A null location is only logged, and the timeout stays pending.
            if (location != null) {
                owner.handler.removeCallbacksAndMessages(null);
                try {
                    // Unsubscribes itself so that one request yields one fix. The helper's stop,
                    // reached through the forwarder, calls removeUpdates as well.
                    owner.locationManager.removeUpdates(owner.listener);
                } catch (SecurityException e) {
                    DumpLog.warnWithThrowable("CWLocation", String.format("no permission %s or %s", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), e);
                }

                // A fresh fix: the controller caches it and stops; the timeout was cleared above.
                owner.callback.onUpdate(new LocationPoint(location.getLatitude(), location.getLongitude()), false);
                DumpLog.info("CWLocation", "onLocationChanged " + location.getLatitude() + " " + location.getLongitude());
            } else {
                DumpLog.warn("CWLocation", "onLocationChanged, but location is null");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                // These constants are fully qualified because LocationProvider in this package
                // names the app's own provider interface.
                case android.location.LocationProvider.AVAILABLE:
                    DumpLog.info("CWLocation", "当前GPS状态为可见状态");
                    break;
                case android.location.LocationProvider.OUT_OF_SERVICE:
                    DumpLog.info("CWLocation", "当前GPS状态为服务区外状态");
                    break;
                case android.location.LocationProvider.TEMPORARILY_UNAVAILABLE:
                    DumpLog.info("CWLocation", "当前GPS状态为暂停服务状态");
                    break;
                default:
                    DumpLog.warnFormat("CWLocation", "onStatusChanged, status: %s; provider: %s; extras: %s", status, provider, extras);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // provider 被enable了，才会被回调，一般是 gps
            Location location = null;
            try {
                // Asks the provider that was just enabled, which may differ from the one start
                // subscribed to.
                location = owner.locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                DumpLog.warnWithThrowable("CWLocation", String.format("no permission %s or %s", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), e);
            }
            // 判断Location值是否可用
            if (location != null) {
                // This is reported as fresh, so the forwarder caches it and stops the controller.
                // That stop clears the timeout and the updates through the helper's stop.
                owner.callback.onUpdate(new LocationPoint(location.getLatitude(), location.getLongitude()), false);
            }

            DumpLog.debug("CWLocation", "onProviderEnabled GPS 启动 " + (location != null));
        }

        /**
         * Nothing happens when a provider is disabled; the 60000 ms timeout still ends the
         * attempt.
         */
        @Override
        public void onProviderDisabled(String provider) {
            // provider 被disabled了会被回调，一般是 gps
        }
    }
