/*
 * EventRecorder that routes the weather library's log calls to DumpLog at fixed levels: logEvent
 * to debug, logValue to info and logSummary to error.
 */
package com.cmcm.weather.service;

import com.cmcm.weather.dump.DumpLog;
import com.obsarel.weather.infoc.api.EventRecorder;

class WeatherLogger implements EventRecorder {
    
    final WeatherEnvironment environment;
    
    WeatherLogger(final WeatherEnvironment environment) {
        this.environment = environment;
    }
    
    @Override
    public void logEvent(String tag, String msg) {
        DumpLog.debug(tag, msg);
    }

    @Override
    public void logValue(String tag, String msg) {
        DumpLog.info(tag, msg);
    }

    @Override
    public void logSummary(String tag, String msg) {
        DumpLog.error(tag, msg);
    }

}
