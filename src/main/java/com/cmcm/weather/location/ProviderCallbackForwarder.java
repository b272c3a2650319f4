/*
 * Bridges one provider's callbacks to LocationController and tags them with that provider's type.
 * A failure moves the controller to the next type, and a fresh fix is cached, announced and ends
 * the request.
 */
package com.cmcm.weather.location;

import com.cmcm.weather.util.LocationCache;
import com.cmcm.weather.dump.DumpLog;

class ProviderCallbackForwarder implements LocationCallback {
    final LocationController controller;
    final int requestType;

    ProviderCallbackForwarder(LocationController controller, int requestType) {
        this.controller = controller;
        this.requestType = requestType;
    }

    @Override
    public void onFail(int errCode, String msg) {
        DumpLog.error(LocationController.TAG, "CMLocation requestLocation type: " + requestType + " onFail: " + errCode + " " + msg);
        // For example, Baidu (type 2) failing leads to GPS (type 3). The call does nothing if the
        // controller is already idle.
        int nextType = requestType + 1;
        controller.requestLocation(nextType);
    }

    @Override
    public void onUpdate(LocationPoint location,boolean isOutOfDate) {
        DumpLog.debugFormat(LocationController.TAG, "CMLocation onUpdate type: %s; location: %s; isOutOfDate: %s", requestType, location, isOutOfDate);
        // The assignment comes before the check, so a stale point such as Google's last location
        // still replaces lastLocation without being cached or ending the request.
        controller.lastLocation = location;
        if (controller.lastLocation != null && !isOutOfDate) {
            // 缓存起来
            LocationCache.getInstance().saveLocation(controller.lastLocation.toString());

            if (controller.listener != null) {
                controller.listener.onLocationFound();
            }

            // 获取到定位结果，当次定位结束，释放资源
            controller.stop();
        }
    }
}
