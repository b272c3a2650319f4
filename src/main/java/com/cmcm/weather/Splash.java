/*
 * Entry screen that forwards to MainActivity. On the first launch in the process, or when the
 * application reports MainActivity destroyed, it shows the splash layout and launches after a 300
 * ms delay; otherwise it launches at once. In every case onCreate then clears the destroyed flag.
 */
package com.cmcm.weather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cmcm.weather.ui.MainActivity;

public class Splash extends Activity {
    private static final String TAG = Splash.class.getSimpleName();
    private static long startTime = 0;

    final void startMainActivity() {
        String from = getIntent().getStringExtra("from");
        String type = getIntent().getStringExtra("type");
        String notificationClick = getIntent().getStringExtra("NOTIFICATION_CLICK");
        String cityCodeKey = "citycode";
        // The from, type, NOTIFICATION_CLICK and citycode extras are copied as strings; a missing
        // extra is passed on as null.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        intent.putExtra("NOTIFICATION_CLICK", notificationClick);
        intent.putExtra(cityCodeKey, getIntent().getStringExtra(cityCodeKey));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // markInitialized stores true and returns the previous value, so hasInit is false only on
        // the first call in this process.
        boolean hasInit = ((WeatherApplication) getApplication()).markInitialized(true);
        boolean isMainActivityDestroyed = ((WeatherApplication) getApplication()).isMainActivityDestroyed();
        if (!hasInit || isMainActivityDestroyed) {
            Log.d(TAG, "and MainActivity has destroy ");
            setContentView(R.layout.splash);
            getWindow().getDecorView().postDelayed(new SplashStarter(this), 300L);
        } else {
            Log.d(TAG, "hasInit and MainActivity has not Destroy ");
            startTime = System.currentTimeMillis();
            startMainActivity();
        }

        ((WeatherApplication) getApplication()).setMainActivityDestroyed(false);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
