/*
 * Callback that receives refresh progress as an integer percentage.
 */
package com.obsarel.weather.internal.api;

public interface RefreshListener {
    public void onRefreshProgress(int percent);
}
