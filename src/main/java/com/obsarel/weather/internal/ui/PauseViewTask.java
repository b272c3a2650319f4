/*
 * Wraps a call to the view's onPauseView so that the pause can be posted as a task.
 */
package com.obsarel.weather.internal.ui;

class PauseViewTask implements Runnable {
    final AbstractScrollAwareView owner;

    PauseViewTask(AbstractScrollAwareView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        this.owner.onPauseView();
    }
}
