/*
 * Sends a crash report by requesting a URL in the background. startReport packs the URL into an
 * intent for this IntentService. onHandleIntent checks the action and that the URL is non-empty,
 * then starts a new thread running CrashReportTask with it. sendReport performs the request and
 * treats only HTTP 200 as success.
 */
package com.cmcm.weather.dump;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;

public class CrashReportService extends IntentService {

    public CrashReportService() {
        super(CrashReportService.class.getSimpleName());
    }

    public static void startReport(String url) {
        Context context = AppInfo.getContext();
        Intent intent = new Intent();
        intent.setClass(context, CrashReportService.class);
        // onHandleIntent ignores intents without this exact action.
        intent.setAction("com.cm.base.crash");
        intent.putExtra("extra_url", url);
        context.startService(intent);
    }

    final boolean sendReport(String url) {
        boolean result = false;
        HttpURLConnection connection = null;
        try {
            URL reportUrl = new URL(url);
            connection = (HttpURLConnection) reportUrl.openConnection();

            if (connection != null) {
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                // getResponseCode sends the request; no method is set, so HttpURLConnection uses
                // its default GET.
                int response = connection.getResponseCode();
                switch (response) {
                    case HttpURLConnection.HTTP_OK: {
                        result = true;
                        break;
                    }

                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL or a timeout, counts as a failed report.
            e.printStackTrace();
            result = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Logged at error level, so with DumpLog's default WARN level this goes to the log file
        // rather than logcat.
        DumpLog.error(CrashReportService.class.getCanonicalName(), "reportCrash:" + result);

        return result;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && "com.cm.base.crash".equals(intent.getAction())) {
            String url = intent.getStringExtra("extra_url");

            if (!TextUtils.isEmpty(url)) {
                new Thread(new CrashReportTask(this, url)).start();
            }
        }
    }

}
