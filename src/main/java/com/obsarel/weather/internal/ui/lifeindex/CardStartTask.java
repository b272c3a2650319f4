/*
 * Runnable that, once run from the view's queue, resets the owning card's view.
 */
package com.obsarel.weather.internal.ui.lifeindex;

class CardStartTask implements Runnable {

    final LifeIndexCard owner;

    CardStartTask(final LifeIndexCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.cardView.reset();
    }
}
