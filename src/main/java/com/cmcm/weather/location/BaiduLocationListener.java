/*
 * Turns each Baidu result into a call on the owning helper's current callback.
 */
package com.cmcm.weather.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class BaiduLocationListener implements BDLocationListener {
        final BaiduLocationHelper owner;

        BaiduLocationListener(BaiduLocationHelper owner) {
            this.owner = owner;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Any result, good or bad, cancels the pending 8000 ms timeout first, so the timeout
            // cannot report a second failure afterwards.
            owner.handler.removeCallbacksAndMessages(null);
            // GPS, network and offline fixes are reported as fresh (isOutOfDate false). Every
            // other loc type becomes a failure whose error code is that type.
            switch (bdLocation.getLocType()) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                case BDLocation.TypeOffLineLocation:
                    owner.callback.onUpdate(new LocationPoint(bdLocation.getLatitude(), bdLocation.getLongitude()), false);
                    break;
                default:
                    // The client is stopped before onFail, because the forwarder's onFail
                    // immediately starts the next provider type.
                    owner.stop();
                    owner.callback.onFail(bdLocation.getLocType(), "百度地图定位失败");
                    break;
            }
        }
    }
