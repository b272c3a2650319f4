package com.cmcm.weather.dump;

/**
 * Sends one crash report off the service's handler thread.
 */
class CrashReportTask implements Runnable {

    final CrashReportService service;
    final String url;

    CrashReportTask(CrashReportService service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this task, not on the thread that created it.
        service.sendReport(url);
    }
}
