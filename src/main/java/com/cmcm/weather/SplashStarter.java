/*
 * Posted with a delay by Splash; when run, it forwards to MainActivity.
 */
package com.cmcm.weather;

class SplashStarter implements Runnable {
    final Splash splash;

    SplashStarter(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        this.splash.startMainActivity();
    }
}
