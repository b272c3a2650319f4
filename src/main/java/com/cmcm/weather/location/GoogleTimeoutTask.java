/*
 * Runs 3000 ms after connection unless a location cancelled it; it reports failure code -1 to the
 * current callback, then stops the helper.
 */
package com.cmcm.weather.location;

class GoogleTimeoutTask implements Runnable {
        final GoogleLocationCallbacks owner;

        GoogleTimeoutTask(GoogleLocationCallbacks owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.owner.callback.onFail(-1, "Google定位超时");
            owner.owner.stop();
        }
    }
