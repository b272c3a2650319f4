/*
 * Report for the ad fetch result table. The constructor selects the table and seeds result with 0,
 * then reportResult overwrites the result, adds the retry count and sends.
 */
package com.obsarel.weather.infoc;

/**
 * 天气广告拉取状态
 */
public class AdGetResultReport extends BaseReport {

    public AdGetResultReport() {
        super();
        selectTable("weather_adget_result");
        // Seeds the field so the record always carries a result, even when only the constructor
        // has run.
        setResult(0);
    }

    /**
     * 拉取结果
     *
     * @param result
     * @return
     */
    private AdGetResultReport setResult(int result) {
        if (reporter != null) {
            reporter.putInt("result", result);
        }
        return this;
    }

    /**
     * 重试路数
     *
     * @param retryTime
     * @return
     */
    private AdGetResultReport setRetryTime(int retryTime) {
        if (reporter != null) {
            // Narrowed to a byte, so values outside -128..127 wrap; for example, 300 is stored as
            // 44.
            reporter.putByte("retrytime", (byte) retryTime);
        }
        return this;
    }

    /**
     * 上报拉取结果
     *
     * @param result
     * @param retryTime
     */
    public static void reportResult(int result, int retryTime) {
        // There is no report override here, so this sends through the base report with appendOnly
        // false.
        new AdGetResultReport().setResult(result).setRetryTime(retryTime)
                .report();
    }

}
