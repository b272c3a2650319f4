/*
 * Report for the leave table. Its network, source and stay-time setters do nothing without a sink,
 * and report sends with appendOnly true.
 */
package com.obsarel.weather.infoc;

/**
 * 天气离开
 *
 */
public class LeaveReport extends BaseReport {

    public LeaveReport() {
        super();
        selectTable("weather_leave");
    }

    public LeaveReport setNetwork(byte network){
        if (reporter != null) {
            reporter.putByte("network", network);
        }

        return this;
    }

    public LeaveReport setIsFrom(int isfrom){
        if (reporter != null) {
            reporter.putInt("isfrom", isfrom);
        }

        return this;
    }


    @Override
    public void report() {
        // Overrides the base report, which sends with appendOnly false.
        send(true);
    }

    public LeaveReport setStayTime(int stayTime){
        if (reporter != null) {
            reporter.putInt("staytime", stayTime);
        }

        return this;
    }


}
