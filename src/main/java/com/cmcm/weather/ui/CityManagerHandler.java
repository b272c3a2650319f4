/*
 * Keeps a reference to the city manager activity while leaving all message handling to the base
 * Handler.
 */
package com.cmcm.weather.ui;

import android.os.Handler;
import android.os.Message;

/**
 * handleMessage passes every message on unchanged.
 */
class CityManagerHandler extends Handler {
    final CityManagerActivity activity;

    CityManagerHandler(CityManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
