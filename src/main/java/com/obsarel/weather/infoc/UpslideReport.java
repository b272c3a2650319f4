/*
 * Report for the up-slide table with one isaction setter; report overrides the base report to send
 * with appendOnly true.
 */
package com.obsarel.weather.infoc;

public class UpslideReport extends BaseReport {

    public UpslideReport() {
        super();
        selectTable("weather_upslide");
    }

    public UpslideReport setIsAction(int isAction) {
        if (reporter != null) {
            reporter.putInt("isaction", isAction);
        }
        return this;
    }

    @Override
    public void report() {
        send(true);
    }
}
