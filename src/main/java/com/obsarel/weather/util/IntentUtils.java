/*
 * Opens a link for the user, first in the Play Store app and otherwise in a browser. openUrl tries
 * the market intent only when the store and login packages are installed and a market URL is
 * given. If that does not start and url is non-empty, it starts an ACTION_VIEW intent aimed at the
 * stock browser when that package exists. If that start fails, it retries without a target. Every
 * start goes through startActivitySafely, so failures return false instead of throwing.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class IntentUtils {

    /**
     * 顺序尝试打开MarketUrl和Url，失败则进行下一种尝试。
     */
    public static void openUrl(String marketUrl, String url, Context context) {
        // 尝试打开Google Play
        boolean success = isMarketInstalled(context) && !TextUtils.isEmpty(marketUrl)
                && openInMarket(marketUrl, context);
        // The && chain short-circuits, so openInMarket runs only when both earlier checks pass.
        if (success) {
            return;
        }

        // 尝试打开Url，在browser中加载
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // The browser class name is forced only when that package is installed.
            if (PackageUtils.isPackageInstalled("com.android.browser")) {
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            }
            // NEW_TASK lets the start work from a non-Activity context such as an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (startActivitySafely(context, intent)) {
                return;
            }

            // fallback: 不指定浏览器再打开一次
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The result is ignored; if this also fails, nothing more is tried.
            startActivitySafely(context, intent);
        }
    }

    /**
     * 检查Google Play Market是否安装。
     *
     * @param context
     *            Context
     * @return boolean 是否安装
     */
    private static boolean isMarketInstalled(Context context) {
        String gName = "com.android.vending";
        final String loginPackageName = "com.google.android.gsf.login";
        // Both the store app and the login package must be present.
        return isPackageInstalled(context, gName)
                && getPackageInfo(context, loginPackageName) != null;
    }

    /**
     * 启动Activity，会捕获异常。
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // A null context or intent gives false without an attempt.
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any Exception, such as ActivityNotFoundException when no app handles the intent, is
            // reported as false.
            return false;
        }
    }

    /**
     * 判定package是否存在，不会抛异常。
     *
     * @param context
     *            Context
     * @param packageName
     *            包名
     * @return boolean
     */
    private static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }

        try {
            PackageManager pm = context.getPackageManager();
            // The PackageInfo is discarded; a NameNotFoundException or any other exception means
            // not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 打开 Google Play 指定地址页面。
     *
     * @param marketUrl
     *            Google Playurl
     * @param context
     *            Context
     */
    private static boolean openInMarket(String marketUrl, Context context) {
        boolean viaMarket = false;
        if (marketUrl == null || marketUrl.length() == 0) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Targets the store's AssetBrowserActivity directly, with the market URL as the intent
            // data.
            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(marketUrl));
            viaMarket = startActivitySafely(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viaMarket;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;
        // Any lookup failure gives null, which isMarketInstalled treats as not installed.
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                return packageInfo;
            } catch (Exception e) {
            }
        }
        return null;
    }
}
