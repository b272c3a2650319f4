/*
 * ReportSink that buffers one event's fields as strings and forwards them to StatisticsReporter on
 * send. WeatherEnvironment creates a fresh recorder per getReportSink call. setTableName and the
 * put calls must come before send, which clears the fields but keeps the event id.
 */
package com.cmcm.weather.service;

import com.cmcm.common.statistics.StatisticsReporter;
import com.obsarel.weather.infoc.api.ReportSink;

import java.util.HashMap;

class StatisticsRecorder implements ReportSink {
    
    final WeatherEnvironment environment;
    String eventId;
    HashMap params;
    
    StatisticsRecorder(final WeatherEnvironment environment) {
        this.environment = environment;
        this.eventId = "";
        this.params = new HashMap();
    } 
    
    @Override
    public void setTableName(String eventId) {
        this.eventId = eventId;
    }
    
    @Override
    public void putByte(String key, byte value) {
        // Numbers are stored as decimal text, so putInt("k", 42) stores "42". A repeated key
        // overwrites the earlier value.
        params.put(key, String.valueOf(value));
    }

    @Override
    public void putInt(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    @Override
    public void putString(String key, String value) {
        params.put(key, value);
    }

    @Override
    public void send(boolean background) {
        StatisticsReporter.report(eventId, params);
        // Clearing after reporting stops old fields from leaking into the next event sent through
        // this recorder.
        params.clear();
    }

}
