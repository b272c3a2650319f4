/*
 * Runs city searches for the search adapter: performFiltering queries the activity on a background
 * thread, and publishResults updates the adapter and the activity's result views on the UI thread.
 */
package com.cmcm.weather.ui;

import android.widget.Filter;

import com.obsarel.weather.util.NetworkUtils;

import java.util.ArrayList;

class CitySearchFilter extends Filter {
    final CitySearchAdapter adapter;

    CitySearchFilter(CitySearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // A null constraint returns empty results with count 0, which publishResults treats as no
        // results.
        if (constraint != null) {
            // The searching view is posted to the adapter's handler because this method runs off
            // the UI thread; it is posted before the search call.
            adapter.handler.post(new FilterPostRunnable(this));
            ArrayList data = adapter.activity.searchCities(constraint.toString());
            results.values = data;
            results.count = data.size();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            try {
                adapter.items = (ArrayList) results.values;
                adapter.activity.showResultList();
                adapter.notifyDataSetChanged();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        } else {
            // With no results, the view shown depends on the cause: too little text just shows the
            // list, no network shows the network error, anything else shows the no-result view.
            // The old items are then dropped.
            if (!adapter.activity.searchView.enoughToFilter()) {
                adapter.activity.showResultList();
            } else if (!NetworkUtils.isNetworkAvailable(adapter.activity.getApplicationContext())) {
                adapter.activity.showNetworkError();
            } else {
                adapter.activity.showNoResult();
            }
            adapter.items = null;
            adapter.notifyDataSetInvalidated();
        }
    }

}
