/*
 * Runnable that calls refresh on every card held by the given list view, in its iteration order.
 */
package com.obsarel.weather.internal.ui;

class CardRefreshTask implements Runnable {
	final LinearLayoutForListView listView;

	CardRefreshTask(LinearLayoutForListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		for (WeatherCard card : listView.cards) {
			card.refresh();
		}
	}
}
