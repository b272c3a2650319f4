package com.cmcm.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcm.weather.dump.DumpLog;

/**
 * Runs the service's online update when the network state changes; it must not outlive its
 * service.
 */
class ConnectivityReceiver extends BroadcastReceiver {

    final UpdateWidgetService service;

    /**
     * A strong reference: while registered, this receiver keeps the service reachable.
     */
    ConnectivityReceiver(final UpdateWidgetService service) {
        this.service = service;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Every connectivity change is logged, including ones that drop the connection.
        DumpLog.debug(UpdateWidgetService.tag, "mConnectivityReceiver action: " + intent.getAction());
        // Does nothing unless a connection is up again.
        service.updateIfConnected();
    }
}
