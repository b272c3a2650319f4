// Stand-in for the Baidu location SDK's LocationClient: locates through android.location
// LocationManager and hands each result to the registered listeners as a BDLocation.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final String TAG = "BaiduLocationStandIn";

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final LocationListener fixListener = new FixListener();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks LocationManager for updates from the providers the option allows. The last known fix,
     * if any, is handed on first as a cached (offline) result; with no usable provider a
     * TypeCriteriaException result is handed on. Results arrive on the main looper.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        Location cached = null;
        boolean requested = false;
        for (String provider : providers) {
            try {
                if (locationManager == null || !locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, Math.max(option.scanSpan, 0), 0,
                        fixListener, Looper.getMainLooper());
                requested = true;
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (cached == null || last.getTime() > cached.getTime())) {
                    cached = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "provider " + provider + " not usable: " + e.getMessage());
            }
        }
        Log.d(TAG, "start, providers requested: " + requested);
        if (!requested) {
            post(new BDLocation(BDLocation.TypeCriteriaException, 0, 0));
        } else if (cached != null) {
            deliver(cached, BDLocation.TypeOffLineLocation);
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        handler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(fixListener);
        }
        Log.d(TAG, "stop");
    }

    /** Hands a LocationManager fix on as a result of the given type, unless the option drops it. */
    void deliver(Location fix, int type) {
        if (fix.isFromMockProvider() && !option.enableSimulateGps) {
            Log.d(TAG, "simulated fix dropped");
            return;
        }
        post(new BDLocation(type, fix.getLatitude(), fix.getLongitude()));
    }

    private void post(final BDLocation result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // A scan span under 1000 ms asks for one result only.
                if (option.scanSpan < 1000) {
                    stop();
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    /** Receives LocationManager's fixes; the provider decides the result type. */
    private final class FixListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
