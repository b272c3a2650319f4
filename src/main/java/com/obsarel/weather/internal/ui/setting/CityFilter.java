/*
 * Runs a city search for the typed text and feeds the outcome back into the adapter and its owning
 * layout. Android's Filter calls performFiltering off the UI thread: it posts the searching state
 * through the owner's handler, then blocks on searchCities. publishResults runs on the UI thread
 * and either installs the list or picks an empty-state view.
 */
package com.obsarel.weather.internal.ui.setting;

import android.widget.Filter;

import com.obsarel.weather.util.NetworkUtils;

import java.util.ArrayList;

class CityFilter extends Filter {
    final CityAdapter adapter;

    CityFilter(CityAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // Null text leaves the results empty with count 0, which publishResults treats as a miss.
        if (charSequence != null) {
            this.adapter.owner.handler.post(new SearchingRunnable(this));
            ArrayList cities = this.adapter.owner.searchCities(charSequence.toString());
            filterResults.values = cities;
            filterResults.count = cities.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // On a miss, text shorter than the input's filter threshold just shows the plain list.
        // Otherwise a missing network is reported ahead of the plain no-result message, and the
        // list is dropped in every case.
        if (filterResults == null || filterResults.count <= 0) {
            // count is 0
            if (!this.adapter.owner.cityInput.enoughToFilter()) {
                this.adapter.owner.showResultList();
            } else if (!NetworkUtils.isNetworkAvailable(this.adapter.owner.context)) {
                this.adapter.owner.showNetworkError();
            } else {
                this.adapter.owner.showNoResult();
            }

            this.adapter.cities = null;
            this.adapter.notifyDataSetInvalidated();
        } else {
            try {
                // The results replace the adapter's list outright; a value that is not a list goes
                // to the ClassCastException handler, leaving the old list in place.
                this.adapter.cities = (ArrayList) filterResults.values;
                this.adapter.owner.showResultList();
                this.adapter.notifyDataSetChanged();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

        }
    }
}
