package com.obsarel.weather.infoc.api;

import android.content.Context;

/**
 * Provide context for infoc usage
 */
public interface InfocContext {

    /**
     * May be absent; reports treat a missing sink as "do nothing".
     */
    ReportSink getReportSink();

    Context getContext();

    EventRecorder getRecorder();

}
