/*
 * Base class for one-table reports. The constructor takes a sink from the app's infoc context
 * provider. selectTable turns an alias into a table id through InfocConfig and sets it on the
 * sink, and send delivers the collected fields. Without a provider the sink stays null, and every
 * call does nothing except log.
 */
package com.obsarel.weather.infoc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.infoc.api.InfocContext;
import com.obsarel.weather.infoc.api.ReportSink;
import com.obsarel.weather.runtime.AppContext;

/**
 * 各子类一个table的基类
 */
public class BaseReport {

    protected ReportSink reporter;

    protected String tableName;

    public BaseReport() {
        InfocContext contextProvider = AppContext.getInstance()
                .getContextProvider();
        if (contextProvider != null) {
            reporter = contextProvider.getReportSink();
        }
    }

    /**
     * 选择要上报的表
     */
    public final BaseReport selectTable(String tableAlias) {
        if (reporter != null) {
            // The table name is resolved only when a sink exists, so without one tableName stays
            // null.
            tableName = InfocConfig.getInstance(getContext()).getTableName(tableAlias);
            reporter.setTableName(tableName);
        }

        return this;
    }

    /**
     * 上报这个表
     */
    public void report() {
        send(false);
    }

    /**
     * 发送数据
     *
     * @param appendOnly 传给上报接口的发送方式
     */
    public void send(boolean appendOnly) {
        if (reporter != null) {
            // An empty table name, which InfocConfig returns when a lookup fails, stops the send
            // without any log line.
            if (!TextUtils.isEmpty(tableName)) {
                Log.i("obsarel_weather_infoc", "report -- " + tableName + " go");
                reporter.send(appendOnly);
            }
        } else {
            // Logs and returns; with no sink there is nothing to send.
            Log.i("obsarel_weather_infoc", "report -- " + tableName + " is null");
        }
    }

    Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
