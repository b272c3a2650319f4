/*
 * Same as SetTitleSequenceTask but takes a String; sets the layout's location title text when run.
 */
package com.obsarel.weather.internal.ui;

class SetTitleTextTask implements Runnable {
    final WeatherMainLayout layout;
    final String text;

    SetTitleTextTask(WeatherMainLayout weatherMainLayout, String text) {
        this.layout = weatherMainLayout;
        this.text = text;
    }

    @Override
    public void run() {
        this.layout.locationText.setText(this.text);
    }
}
