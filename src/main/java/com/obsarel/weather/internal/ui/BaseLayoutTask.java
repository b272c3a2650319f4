package com.obsarel.weather.internal.ui;

/**
 * Pauses the owner view when run.
 */
class BaseLayoutTask implements Runnable {
    final AbstractScrollAwareView owner;

    BaseLayoutTask(AbstractScrollAwareView view) {
        this.owner = view;
    }

    @Override
    public final void run() {
        this.owner.onPauseView();
    }
}
