package com.cmcm.weather.ui;

import android.os.Handler;
import android.os.Message;

/**
 * handleMessage passes every message on unchanged; what is read but not used.
 */
class CityManagerHandler extends Handler {
    final CityManagerActivity activity;

    CityManagerHandler(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        super.handleMessage(msg);
    }
}
