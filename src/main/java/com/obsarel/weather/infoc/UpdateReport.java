/*
 * Report for the weather update table. Setters write typed fields into the sink and return this.
 * The static report fills all six fields in one chain, always with an empty getcontent, and sends
 * through the base report with appendOnly false.
 */
package com.obsarel.weather.infoc;

/**
 * 天气刷新情况
 */
public class UpdateReport extends BaseReport {

    public UpdateReport() {
        super();
        selectTable("weather_update");
    }

    public UpdateReport setUpTime(int upTime) {
        if (reporter != null) {
            // The key is uptime2, despite the method name.
            reporter.putInt("uptime2", upTime);
        }
        return this;
    }

    public UpdateReport setFirstTime(int firstTime) {
        if (reporter != null) {
            reporter.putInt("firsttime", firstTime);
        }
        return this;
    }

    /**
     * 失败返回内容
     *
     * @param failureReturn
     * @return
     */
    public UpdateReport setFailureReturn(String failureReturn) {
        if (reporter != null) {
            reporter.putString("failurereturn", failureReturn);
        }
        return this;
    }

    /**
     * 更新状态
     *
     * @param updateStatus
     * @return
     */
    public UpdateReport setUpdateStatus(int updateStatus) {
        if (reporter != null) {
            reporter.putInt("updatestatus", updateStatus);
        }
        return this;
    }

    /**
     * 获取内容
     *
     * @param getContent
     * @return
     */
    public UpdateReport setGetContent(String getContent) {
        if (reporter != null) {
            reporter.putString("getcontent", getContent);
        }
        return this;
    }

    /**
     * 失败原因
     *
     * @param failureReason
     * @return
     */
    public UpdateReport setFailureReason(int failureReason) {
        if (reporter != null) {
            reporter.putInt("failurereason", failureReason);
        }
        return this;
    }


    /**
     * The five arguments map one-to-one to the matching setters. For example, report(5, 1, 0, 0,
     * null) writes uptime2=5, firsttime=1, updatestatus=0 and failurereason=0, and hands null to
     * putString for failurereturn.
     */
    public static void report(int upTime, int firstTime, int updateStatus, int failureReason,
                              String failureReturn) {

        // A fresh report is built for every call, so no fields carry over from one call to the
        // next.
        new UpdateReport()
                .setUpTime(upTime)
                .setFirstTime(firstTime)
                .setUpdateStatus(updateStatus)
                .setFailureReason(failureReason)
                .setFailureReturn(failureReturn)
                .setGetContent("")
                .report();
    }

}
