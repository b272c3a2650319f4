/*
 * InfocContext that the weather library receives through AppContext. It supplies the manager's
 * Context, a StatisticsRecorder for reports and a WeatherLogger for log output. Each sink or
 * recorder getter call creates a new object, so callers share no report state.
 */
package com.cmcm.weather.service;

import android.content.Context;

import com.obsarel.weather.infoc.api.EventRecorder;
import com.obsarel.weather.infoc.api.InfocContext;
import com.obsarel.weather.infoc.api.ReportSink;

/**
 * provide hook to weather sdk.
 * 
 */
class WeatherEnvironment implements InfocContext {
    
    final WeatherManager manager;
    
    WeatherEnvironment(final WeatherManager manager) {
        this.manager = manager;
    }
    
    @Override
    public ReportSink getReportSink() {
        return new StatisticsRecorder(this);
    }

    @Override
    public Context getContext() {
        // This is whatever Context WeatherManager.create received.
        return manager.context;
    }

    @Override
    public EventRecorder getRecorder() {
        return new WeatherLogger(this); // 日志点
    }

}
