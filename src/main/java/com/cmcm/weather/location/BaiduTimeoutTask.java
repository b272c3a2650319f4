/*
 * Runs 8000 ms after BaiduLocationHelper.start unless a result cancelled it; it reports failure
 * code -1, then stops the client.
 */
package com.cmcm.weather.location;

class BaiduTimeoutTask implements Runnable {
        final BaiduLocationHelper owner;

        BaiduTimeoutTask(BaiduLocationHelper owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.callback.onFail(-1, "百度定位超时");
            owner.stop();
        }
    }
