/*
 * Forwards tagged weather messages to the recorder taken from the app's InfocContext, prefixing
 * each tag with "WeatherSDK:". Each level calls its own recorder method. The recorder is looked up
 * lazily and kept in a static field once found.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.infoc.api.EventRecorder;
import com.obsarel.weather.infoc.api.InfocContext;
import com.obsarel.weather.runtime.AppContext;

public class WeatherLog {
    /**
     * The field stays null until a context provider returns a recorder, so each call tries the
     * lookup again until then.
     */
    private static EventRecorder logger = null;

    public static void info(String tag, String msg) {
        if (null == logger) {
            InfocContext context = AppContext.getInstance().getContextProvider();
            // Without a context provider, the message is dropped with no error.
            if (null != context) {
                logger = context.getRecorder();
            }
        }

        if (null != logger) {
            // info goes to logEvent, debug to logValue and warn to logSummary.
            logger.logEvent("WeatherSDK:" + tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (null == logger) {
            InfocContext context = AppContext.getInstance().getContextProvider();
            if (null != context) {
                logger = context.getRecorder();
            }
        }

        if (null != logger) {
            logger.logValue("WeatherSDK:" + tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (null == logger) {
            InfocContext context = AppContext.getInstance().getContextProvider();
            if (null != context) {
                logger = context.getRecorder();
            }
        }

        if (null != logger) {
            logger.logSummary("WeatherSDK:" + tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        // log has no recorder method of its own and goes through debug.
        debug(tag, msg);
    }
}
