/*
 * Sets the layout's location title to a given character sequence when run, so the change can be
 * posted as a task.
 */
package com.obsarel.weather.internal.ui;

class SetTitleSequenceTask implements Runnable {
    final WeatherMainLayout layout;
    final CharSequence text;

    SetTitleSequenceTask(WeatherMainLayout weatherMainLayout, CharSequence charSequence) {
        this.layout = weatherMainLayout;
        this.text = charSequence;
    }

    @Override
    public void run() {
        this.layout.locationText.setText(this.text);
    }
}
