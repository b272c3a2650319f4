/*
 * Classifies Throwables for crash handling by type and message text, testing only the top-level
 * throwable and not its causes. isIgnorableException matches out-of-memory errors, corrupt SQLite
 * databases and bad window tokens. It also matches one SecurityException case and any throwable
 * whose message holds one of three fixed phrases. isTimeoutException matches a
 * java.util.concurrent.TimeoutException whose message contains "timed out after 10 seconds", on
 * API 17 or later.
 */
package com.cmcm.weather.dump;

import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.concurrent.TimeoutException;

public class CrashFilter {
    public static boolean isIgnorableException(Throwable throwable) {
        boolean result = false;
        if (throwable != null) {
            if (throwable instanceof OutOfMemoryError) {
                result = true;
            } else if (throwable instanceof SQLiteDatabaseCorruptException) {
                result = true;
            } else if (throwable instanceof WindowManager.BadTokenException) {
                result = true;
            } else if (throwable instanceof SecurityException
                    && throwable.getMessage() != null
                    && throwable.getMessage().contains(
                    "Not allowed to start service Intent")
                    && throwable.getMessage().contains("Service process is bad")) {
                // Reached only when the SecurityException's message contains both phrases. A match
                // on one phrase alone falls through to the general message checks.
                result = true;
            } else if (throwable.getMessage() != null) {
                // These checks apply to any type not matched above. For example, a
                // RuntimeException whose message contains "CRITICAL ERROR" is ignorable, while a
                // null message gives false.
                if (throwable.getMessage().contains("Couldn't expand RemoteViews for")) {
                    result = true;
                } else if (throwable.getMessage().contains("Bad notification posted from")) {
                    result = true;
                } else if (throwable.getMessage().contains("CRITICAL ERROR")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The null-or-empty message test runs before contains, so a TimeoutException without a message
     * returns false instead of throwing.
     */
    public static boolean isTimeoutException(Throwable throwable) {
        return throwable instanceof TimeoutException &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                !TextUtils.isEmpty(throwable.getMessage()) &&
                throwable.getMessage().contains("timed out after 10 seconds");
    }
}
