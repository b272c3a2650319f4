/*
 * Builder for the ad-show table. Each setter writes one byte or int field when a sink exists and
 * returns this for chaining. report sends with appendOnly true instead of the base report's false.
 */
package com.obsarel.weather.infoc;

public class AdShowReport extends BaseReport {

    public AdShowReport() {
        super();
        selectTable("weather_adshow");
    }

    /**
     * 是否重复展示
     *
     * @param repeatNot
     * @return
     */
    public AdShowReport setRepeatNot(byte repeatNot) {
        if (reporter != null) {
            // Every setter here skips silently when no sink was obtained, so a chain still runs to
            // its end without error.
            reporter.putByte("repeatnot", repeatNot);
        }
        return this;
    }

    /**
     * 是否点击
     *
     * @param isAction
     * @return
     */
    public AdShowReport setIsAction(int isAction) {
        if (reporter != null) {
            reporter.putInt("isaction", isAction);
        }
        return this;
    }

    @Override
    public void report() {
        // Overrides the base mode; the flag reaches ReportSink.send unchanged.
        send(true);
    }

    /**
     * 网络状态
     *
     * @param network
     * @return
     */
    public AdShowReport setNetwork(byte network) {
        if (reporter != null) {
            reporter.putByte("network", network);
        }
        return this;
    }

    /**
     * 展示位置
     *
     * @param isFrom
     * @return
     */
    public AdShowReport setIsFrom(int isFrom) {
        if (reporter != null) {
            reporter.putInt("isfrom", isFrom);
        }
        return this;
    }

    /**
     * 广告类型
     *
     * @param adType
     * @return
     */
    public AdShowReport setAdType(int adType) {
        if (reporter != null) {
            reporter.putInt("adtype", adType);
        }
        return this;
    }

}
