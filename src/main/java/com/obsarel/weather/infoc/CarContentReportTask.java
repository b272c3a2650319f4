/*
 * Fixes one report's city code and sixteen int values at construction, so they cannot change after
 * the task is posted. On run it builds a fresh CarContentUpdateReport, fills every field through
 * the chained setters and calls report.
 */
package com.obsarel.weather.infoc;

/**
 * Sends one weather_carcontent_update report; posted to the worker thread by
 * CarContentUpdateReport.report.
 */
class CarContentReportTask implements Runnable {
    /**
     * All fields are final, so the worker thread sees the values the constructor stored without
     * any locking.
     */
    private final String cityCode;
    private final int tn;
    private final int wc;
    private final int th;
    private final int tl;
    private final int forecast;
    private final int hourlyForecast;
    private final int sr;
    private final int ss;
    private final int fl;
    private final int rh;
    private final int pMb;
    private final int uvi;
    private final int ws;
    private final int wd;
    private final int upTime2;
    private final int contUpTime;

    /**
     * Argument order must match the caller's; every argument after the first is an int, so a
     * swapped pair still compiles.
     */
    CarContentReportTask(String cityCode, int tn, int wc, int th, int tl, int forecast,
                         int hourlyForecast, int sr, int ss, int fl, int rh, int pMb, int uvi,
                         int ws, int wd, int upTime2, int contUpTime) {
        this.cityCode = cityCode;
        this.tn = tn;
        this.wc = wc;
        this.th = th;
        this.tl = tl;
        this.forecast = forecast;
        this.hourlyForecast = hourlyForecast;
        this.sr = sr;
        this.ss = ss;
        this.fl = fl;
        this.rh = rh;
        this.pMb = pMb;
        this.uvi = uvi;
        this.ws = ws;
        this.wd = wd;
        this.upTime2 = upTime2;
        this.contUpTime = contUpTime;
    }

    @Override
    public void run() {
        // A new report object for each run, so no builder state is shared between tasks.
        new CarContentUpdateReport().setUpTime2(upTime2).setContUpTime(contUpTime)
                .setCityCode(cityCode).setTn(tn).setWc(wc).setTh(th).setTl(tl)
                .setForecast(forecast).setHourlyForecast(hourlyForecast).setSr(sr).setSs(ss)
                .setFl(fl).setRh(rh).setPMb(pMb).setUvi(uvi).setWs(ws).setWd(wd).report();
    }
}
