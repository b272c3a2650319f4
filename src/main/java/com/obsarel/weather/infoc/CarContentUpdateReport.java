/*
 * Report for car-mode content updates. Each setter puts one int or string field into the sink
 * under a fixed key and returns this; all are skipped when no sink exists. The static report does
 * not fill an object itself: it posts a CarContentReportTask to the worker thread carrying all
 * seventeen values, so the caller returns at once.
 */
package com.obsarel.weather.infoc;

import com.obsarel.weather.runtime.BackgroundHandler;

/**
 * 天气车载模式内容更新
 */
public class CarContentUpdateReport extends BaseReport {

    public CarContentUpdateReport() {
        super();

        // If this alias resolves to an empty table name, the setters still write fields, but send
        // does nothing.
        selectTable("weather_carcontent_update");
    }

    /**
     * Stored under uptime2, the same key that LockerRecommendReport and UpdateReport use in their
     * setUpTime.
     */
    public CarContentUpdateReport setUpTime2(int upTime2) {
        if (reporter != null) {
            reporter.putInt("uptime2", upTime2);
        }

        return this;
    }

    public CarContentUpdateReport setContUpTime(int contUpTime) {
        if (reporter != null) {
            reporter.putInt("contuptime", contUpTime);
        }

        return this;
    }

    /**
     * The only string field in this report; the others are ints.
     */
    public CarContentUpdateReport setCityCode(String cityCode) {
        if (reporter != null) {
            reporter.putString("citycode", cityCode);
        }

        return this;
    }

    public CarContentUpdateReport setTn(int tn) {
        if (reporter != null) {
            reporter.putInt("tn", tn);
        }

        return this;
    }

    public CarContentUpdateReport setWc(int wc) {
        if (reporter != null) {
            reporter.putInt("wc", wc);
        }

        return this;
    }

    public CarContentUpdateReport setTh(int th) {
        if (reporter != null) {
            reporter.putInt("th", th);
        }

        return this;
    }

    public CarContentUpdateReport setTl(int tl) {
        if (reporter != null) {
            reporter.putInt("tl", tl);
        }

        return this;
    }

    public CarContentUpdateReport setForecast(int forecast) {
        if (reporter != null) {
            reporter.putInt("forecast", forecast);
        }

        return this;
    }

    /**
     * The key is written with an underscore, hourly_forecast, unlike the camel-case method name.
     */
    public CarContentUpdateReport setHourlyForecast(int hourlyForecast) {
        if (reporter != null) {
            reporter.putInt("hourly_forecast", hourlyForecast);
        }

        return this;
    }

    public CarContentUpdateReport setSr(int sr) {
        if (reporter != null) {
            reporter.putInt("sr", sr);
        }

        return this;
    }

    public CarContentUpdateReport setSs(int ss) {
        if (reporter != null) {
            reporter.putInt("ss", ss);
        }

        return this;
    }

    public CarContentUpdateReport setFl(int fl) {
        if (reporter != null) {
            reporter.putInt("fl", fl);
        }

        return this;
    }

    public CarContentUpdateReport setRh(int rh) {
        if (reporter != null) {
            reporter.putInt("rh", rh);
        }

        return this;
    }

    /**
     * The key is p_mb, matching the parameter name rather than the method name.
     */
    public CarContentUpdateReport setPMb(int p_mb) {
        if (reporter != null) {
            reporter.putInt("p_mb", p_mb);
        }

        return this;
    }

    public CarContentUpdateReport setUvi(int uvi) {
        if (reporter != null) {
            reporter.putInt("uvi", uvi);
        }

        return this;
    }

    public CarContentUpdateReport setWs(int ws) {
        if (reporter != null) {
            reporter.putInt("ws", ws);
        }

        return this;
    }

    public CarContentUpdateReport setWd(int wd) {
        if (reporter != null) {
            reporter.putInt("wd", wd);
        }

        return this;
    }

    /**
     * The values are captured by the task, and the sink work happens later on a worker thread, so
     * exceptions there never reach this caller.
     */
    public static void report(int upTime2, int contUpTime, String cityCode, int tn,
                              int wc, int th, int tl, int forecast, int hourlyForecast,
                              int sr, int ss, int fl, int rh, int p_mb, int uvi, int ws, int wd) {
        // The argument order differs from this method's: cityCode comes first, and upTime2 and
        // contUpTime move to the end, so both lists must be kept in step.
        BackgroundHandler.getInstance().postToWorker(
                new CarContentReportTask(cityCode, tn, wc, th, tl, forecast, hourlyForecast,
                        sr, ss, fl, rh, p_mb, uvi, ws, wd, upTime2, contUpTime));
    }

}
