/*
 * Holds screen measurements and converts between dp, sp and pixels. Two sources feed it. metrics
 * is taken once from the AppContext's resources when the class loads, and it backs dpToPx, the
 * height scale, the dpi checks and the screen and content heights. init copies density, sizes and
 * dpi from a given Context into the public static fields, then fetches the real display size.
 * getWidth and getHeight call init lazily with the AppContext when no size has been recorded. The
 * status bar height is read by reflection and cached in one field shared by both of its getters.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import com.obsarel.weather.runtime.AppContext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * px | dp | sp转化工具类
 */
public class DrawUtils {
    /**
     * These size fields are zero until init runs; getWidth and getHeight treat zero or less as the
     * cue to call init.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int realWidth = 0;
    public static int realHeight = 0;
    public static int navBarWidth = 0;
    public static int navBarHeight = 0;
    public static int densityDpi = 0;
    /**
     * Null until getHeightScale first computes it; after that it stays fixed.
     */
    public static Float heightScale = null;
    /**
     * Read during class initialisation, so AppContext must already hold a context before DrawUtils
     * is first used; otherwise loading the class fails.
     */
    public static final DisplayMetrics metrics = AppContext.getInstance().getContext().getResources().getDisplayMetrics();
    /**
     * Private unit codes for convertDimension. UNIT_DP equals TypedValue.COMPLEX_UNIT_DIP (1), so
     * it takes the dip branch.
     */
    private static final int UNIT_DP = 1;

    private static final int UNIT_PX = 6;

    private static final int UNIT_DPI = 7;

    private static final int UNIT_HEIGHTSCALE = 8;

    /**
     * Starts at 1 and is overwritten by init with the context's density.
     */
    public static float density = 1;

    public static float scaledDensity;

    /**
     * Cached Class for android.view.Display, looked up once by fetchRealScreenSize.
     */
    private static Class displayClass = null;

    public static float getHeightScale() {
        if (heightScale == null) {
            // Screen height in dp divided by 640 dp, i.e. heightPixels*2/(density*1280). For
            // example, 1920 px at density 3 gives 3840/3840 = 1.0, and 2400 px at density 3 gives
            // 4800/3840 = 1.25.
            heightScale = metrics.heightPixels * 2.0f / (metrics.density * 1280);
        }
        return heightScale;
    }

    /**
     * Dip and sp go through TypedValue to pixels. UNIT_PX divides by density and UNIT_DPI by
     * scaledDensity, turning pixels into dp or sp. UNIT_HEIGHTSCALE scales a dp value by
     * getHeightScale before converting. An unknown unit gives 0.
     */
    private static float convertDimension(int srcUnit, float srcValue, DisplayMetrics metrics) {
        float ret = 0;
        switch (srcUnit) {
        case TypedValue.COMPLEX_UNIT_DIP: {
            ret = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, srcValue, metrics);
            return ret;
        }
        case TypedValue.COMPLEX_UNIT_SP:
            ret = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, srcValue, metrics);
            return ret;
        case UNIT_PX:
            ret = srcValue / metrics.density;
            return ret;
        case UNIT_DPI:
            ret = srcValue / metrics.scaledDensity;
            return ret;
        case UNIT_HEIGHTSCALE:
            // For example, 10 dp with a height scale of 1.25 becomes 12.5 dp, which is 37.5 px at
            // density 3.
            ret = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, srcValue * getHeightScale(), metrics);
            return ret;
        default:
            break;
        }
        return ret;
    }

    public static int dpToPx(float dp) {
        // Truncates toward zero: 1.5 dp at density 1.5 is 2.25 px and returns 2.
        return (int) convertDimension(UNIT_DP, dp, metrics);
    }

    public static void init(Context context) {
        // With a null context, only fetchRealScreenSize runs, and it also ignores null, so nothing
        // changes.
        if (null != context && null != context.getResources()) {
            // This local shadows the static metrics field; these values come from the given
            // context, not from the AppContext.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            density = metrics.density;
            scaledDensity = metrics.scaledDensity;
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;
            try {
                // Called only to fill the statusBarHeight cache. Exceptions are caught inside it,
                // so this block catches only Errors.
                getStatusBarHeight(context);
            } catch (Error ee) {
                Log.i("DrawUtils", "resetDensity has error" + ee.getMessage());
            }
        }
        fetchRealScreenSize(context);
    }

    /**
     * -1 means not read yet. It stays -1 while the reflective lookup fails, so both getters retry
     * on every call until one succeeds.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight != -1) {
            return statusBarHeight;
        } else {
            try {
                // Reads the id of the internal status_bar_height dimen by reflection, then
                // resolves it to pixels through this context's resources.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return statusBarHeight;
        }
    }

    /**
     * @return 当且仅当值为标准dpi时，返回true
     */
    public static boolean isStandardDpi() {
        // True only for exactly 120, 160 or 240 dpi; 213 or 320, for example, give false.
        float dpi = DrawUtils.metrics.densityDpi;
        return dpi == DisplayMetrics.DENSITY_LOW || dpi == DisplayMetrics.DENSITY_MEDIUM
                || dpi == DisplayMetrics.DENSITY_HIGH;
    }

    public static int getStatusBarHeightFromApp() {
        // Same lookup as getStatusBarHeight, but through the AppContext's resources. Both share
        // one cache, so whichever succeeds first fixes the value.
        if (statusBarHeight != -1) {
            return statusBarHeight;
        } else {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = AppContext.getInstance().getContext().getResources()
                        .getDimensionPixelSize(x);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return statusBarHeight;
        }
    }

    //反射获取真实宽高
    private static void fetchRealScreenSize(Context context) {
        if (context != null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            try {
                if (displayClass == null) {
                    displayClass = Class.forName("android.view.Display");
                }
                Point point = new Point();
                // getRealSize covers the whole display, so subtracting the sizes stored by init
                // gives the navigation bar extent; e.g. 2400 real height against 2256 gives
                // navBarHeight 144.
                Method method = displayClass.getMethod("getRealSize", new Class[] { Point.class });
                method.invoke(display, new Object[] { point });
                realWidth = point.x;
                realHeight = point.y;
                navBarWidth = point.x - screenWidth;
                navBarHeight = point.y - screenHeight;
            } catch (Exception ex) {
                // If reflection fails, the real size falls back to the metrics size and
                // navBarHeight is set to 0, while navBarWidth keeps its earlier value.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navBarHeight = 0;
            }
        }

    }

    /**
     * 获取屏幕高度
     * @return 屏幕高度
     */

    public static int getScreenHeight() {
        // Uses the static metrics taken at class load, not the values init stored.
        return DrawUtils.metrics.heightPixels;
    }

    /**
     * 获取内容区域高度，即除去statusBar的区域高度
     * @return 内容区域高度
     */
    public static int getContentHeight() {
        // An unknown status bar height (-1) counts as none.
        return DrawUtils.metrics.heightPixels - Math.max(getStatusBarHeightFromApp(), 0);
    }

    /**
     * 获取密度级别
     * @return 1:LDPI, 2:MDPI, 3:HDPI, 4:XHDPI, 5:XXHDPI, 6:XXXHDPI, 7:UNKOWN, 0:Other
     */

    public static int getDensityLevel() {
        // Starts at 6, so any dpi above 640 keeps 6. The ranges include their upper bound: 480 and
        // 400 give 5, 320 gives 4, 213 gives 3, 160 gives 2 and 120 gives 1. Every positive dpi up
        // to 640 falls in an earlier branch, so the last branch is reached only for 0 or less,
        // which gives 7.
        int result = 6;
        if (DrawUtils.metrics.densityDpi > DisplayMetrics.DENSITY_HIGH
                && DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            result = 4;
        } else if (DrawUtils.metrics.densityDpi > DisplayMetrics.DENSITY_XHIGH
                && DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            result = 5;
        } else if (DrawUtils.metrics.densityDpi > DisplayMetrics.DENSITY_XXHIGH
                && DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            result = 6;
        } else if (DrawUtils.metrics.densityDpi > DisplayMetrics.DENSITY_MEDIUM
                && DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            result = 3;
        } else if (DrawUtils.metrics.densityDpi > DisplayMetrics.DENSITY_LOW
                && DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            result = 2;
        } else if (DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_LOW
                && DrawUtils.metrics.densityDpi > 0) {
            result = 1;
        } else if (DrawUtils.metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            result = DrawUtils.metrics.densityDpi <= 0 ? 7 : 0;
        }
        return result;
    }

    /**
     * 获取手机的宽度
     */
    public static int getWidth() {
        // Initialises from the AppContext when no width has been recorded. On KitKat and later it
        // returns the full display width from getRealSize; before that, the metrics width.
        if (screenWidth <= 0) {
            init(AppContext.getInstance().getContext());
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return realWidth;
        } else {
            return screenWidth;
        }
    }

    /**
     * 获取手机的高度
     */
    public static int getHeight() {
        // Same lazy init and version split as getWidth, applied to the height.
        if (screenHeight <= 0) {
            init(AppContext.getInstance().getContext());
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            return realHeight;
        } else {
            return screenHeight;
        }
    }
}
