/*
 * Report for the notification guide table with a single isaction setter; sending goes through the
 * base report with appendOnly false.
 */
package com.obsarel.weather.infoc;

/**
 * 通知引导上报
 */

public class NotificationGuideReport extends BaseReport {

    public NotificationGuideReport() {
        super();
        selectTable("weather_notification_guide");
    }

    public NotificationGuideReport setIsAction(int isAction) {
        if (reporter != null) {
            reporter.putInt("isaction", isAction);
        }
        return this;
    }
}
