/*
 * Contract for recording statistics as pairs of strings: event, value and summary.
 */
package com.obsarel.weather.infoc.api;

/**
 *  提供统计数据
 */
public interface EventRecorder {

    public void logEvent(String type, String event);

    public void logValue(String group, String value);

    public void logSummary(String category, String values);
}
