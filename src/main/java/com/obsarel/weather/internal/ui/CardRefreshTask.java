package com.obsarel.weather.internal.ui;

import java.util.List;

/**
 * Refreshes every card in the list on whatever thread runs it.
 */
class CardRefreshTask implements Runnable {
	final LinearLayoutForListView listView;

	CardRefreshTask(LinearLayoutForListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		// Unchecked cast: listView.cards must only hold WeatherCard instances.
		for (WeatherCard card : (List<WeatherCard>) listView.cards) {
			card.refresh();
		}
	}
}
