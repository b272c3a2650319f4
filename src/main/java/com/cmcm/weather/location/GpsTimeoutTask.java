/*
 * Runs 60000 ms after GpsLocationHelper.start unless a fix or stop cancelled it; it reports
 * failure code -1, then stops the helper.
 */
package com.cmcm.weather.location;

class GpsTimeoutTask implements Runnable {
        final GpsLocationHelper owner;

        GpsTimeoutTask(GpsLocationHelper owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.callback.onFail(-1, "GPS超时");
            owner.stop();
        }
    }
