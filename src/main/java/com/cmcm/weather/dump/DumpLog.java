/*
 * Process-wide logger that routes messages either to logcat or to rotating files under the app's
 * external files directory. init must run once before file output works. It picks a per-process
 * logger name and file pattern, attaches a FileHandler formatted by LogFormatter, and loads the
 * persisted release switch. Each level method then compares the configured level with its own, and
 * the release switch sends every message to the file. All state is static and shared by every
 * caller in the process.
 */
package com.cmcm.weather.dump;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

public class DumpLog {

    private static FileHandler        fileHandler = null;
    /**
     * Set only by init; writeToFile does nothing while this is null, so messages routed to the
     * file before init are dropped.
     */
    private static Logger             logger      = null;
    /**
     * Outside release mode, levels below this go to logcat and levels at or above it go to the
     * file. Example with WARN (5): debug (3) and info (4) go to logcat, while warn and error go to
     * the file.
     */
    private static int                logLevel    = Log.WARN;
    private static boolean            logcatEnabled = true;
    /**
     * When true, every level goes to the file regardless of logLevel; the value is persisted in
     * shared preferences.
     */
    private static boolean            releaseEnabled = false;
    /**
     * Shared with LogFormatter for the timestamp of each file line.
     */
    static SimpleDateFormat           dateFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Asks the framework on API 28+; below it reads the first line of /proc/self/cmdline and falls
     * back to the application's processName when that fails or is empty.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        String procName = null;
        File cmdFile = new File("/proc/self/cmdline");
        if (cmdFile.exists() && !cmdFile.isDirectory()) {
            BufferedReader cmdReader = null;
            try {
                cmdReader = new BufferedReader(new InputStreamReader(new FileInputStream(cmdFile)));
                // The file has no newline, so readLine returns its whole content; trim drops the
                // trailing NUL characters because they sort below space.
                String line = cmdReader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    return line.trim();
                }
            } catch (Exception e) {
                Log.e("", "", e);
            } finally {
                if (cmdReader != null) {
                    try {
                        cmdReader.close();
                    } catch (Exception e2) {
                        Log.e("", "", e2);
                    }
                }
            }
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null) {
            procName = appInfo.processName;
        }
        return procName;
    }

    /**
     * 得到异常堆栈信息
     */
    public static String stackTraceToString(Throwable aThrowable) {
        // Only this throwable's own frames are listed, one per line indented by four spaces;
        // causes are not appended.
        StringBuffer sb = new StringBuffer(aThrowable.toString());
        sb.append("\n");

        // Get the stack trace
        StackTraceElement stackArr[] = aThrowable.getStackTrace();
        for (int i = 0; i < stackArr.length; i++) {
            StackTraceElement stack = stackArr[i];
            sb.append("    ").append(stack.toString()).append("\n");
        }

        return sb.toString();
    }

    public static synchronized void init(Context context, int level, boolean logcat) {
        // Once a logger exists, later calls change nothing, even with another level or logcat
        // flag.
        if (logger != null) {
            return;
        }

        String procName = getProcessName(context);
        // Returning here leaves logger null, so a later call can try again.
        if (TextUtils.isEmpty(procName)) {
            return;
        }

        // The do-while(false) lets each failure break out and skip the remaining setup.
        do {
            String logName = "cmlog";
            String filePattern = "cmlog%u.%g.log";

            try {

                // 计算日志文件名
                // 在文件后面附加进程名字，以区分不同进程之间的日志
                int pos = procName.lastIndexOf(':');
                // Example: process com.example.app:remote gives logger cmlog.remote and files
                // remote%u.%g.log; a name without a colon, or ending in one, keeps cmlog and
                // cmlog%u.%g.log.
                if (pos != -1 && pos != procName.length() - 1) {
                    procName = procName.substring(pos + 1);
                    logName += ('.' + procName);
                    filePattern = procName + "%u.%g.log";
                }

                logLevel = level;
                logcatEnabled = logcat;
                logger = Logger.getLogger(logName);
            } catch (Exception e) {
                Log.e("CMLog", "cm operation logger init faild!", e);
                break;
            }

            try {
                String filePath = getLogDir(context);
                // Without external storage the logger has no file handler, and releaseEnabled is
                // not loaded.
                if (TextUtils.isEmpty(filePath)) {
                    break;
                }

                filePath += filePattern;

                LogFormatter fileFormatter = new LogFormatter();

                // Rotates over three files of at most 512000 bytes each and appends on restart; %g
                // is the generation 0 to 2, and %u is a number that keeps files of concurrent
                // handlers apart.
                fileHandler = new FileHandler(filePath, 500 * 1024, 3, true);
                fileHandler.setLevel(java.util.logging.Level.ALL);
                fileHandler.setFormatter(fileFormatter);
                logger.addHandler(fileHandler);

                // Loaded only after the handler is attached, so a persisted release switch takes
                // effect only when file logging is set up.
                loadReleaseEnabled();
                writeToFile("==================================================================");
                writeToFile("========== new begin process:" + procName + "  debug mode:" + logcatEnabled);
            } catch (Exception e) {
                // A failed file setup keeps the logger, so writeToFile still calls logger.info
                // without this handler.
                fileHandler = null;
                Log.e("CMLog", "cm operation logger file init faild!", e);
            }
        } while (false);
    }

    public static synchronized void initDefault(Context context, boolean logcat) {
        init(context, Log.WARN, logcat);
    }

    public static void writeToFile(String msg) {
        if (logger != null) {
            try {
                if (msg == null) {
                    msg = "log need non null message";
                }

                // Logging exceptions are swallowed so they do not reach the caller.
                logger.info(msg);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public static void debug(String tag, String msg) {
        if (msg == null) {
            msg = "log need non null message";
        }

        // With release mode off and a level above DEBUG, the message goes to logcat if enabled and
        // is otherwise dropped; in every other case it is written to the file.
        if (!releaseEnabled && logLevel > Log.DEBUG) {
            if (logcatEnabled) {
                Log.d(tag, msg);
            }
        } else {
            writeToFile(String.format("[%s][DUBUG]/ %s", tag, msg));
        }
    }
    
    public static void info(String tag, String msg) {
        if (msg == null) {
            msg = "log need non null message";
        }

        if (!releaseEnabled && logLevel > Log.INFO) {
            if (logcatEnabled) {
                Log.i(tag, msg);
            }
        } else {
            writeToFile(String.format("[%s][INFO]/ %s", tag, msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (msg == null) {
            msg = "log need non null message";
        }

        if (!releaseEnabled && logLevel > Log.WARN) {
            if (logcatEnabled) {
                Log.w(tag, msg);
            }
        } else {
            writeToFile(String.format("[%s][WARN]/ %s", tag, msg));
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (!releaseEnabled && logLevel > Log.WARN) {
            if (logcatEnabled) {
                Log.w(tag, msg, tr);
            }
        } else {
            writeToFile(String.format("[%s][WARN]/ %s\n%s", tag, msg, stackTraceToString(tr)));
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (!releaseEnabled && logLevel > Log.ERROR) {
            if (logcatEnabled) {
                Log.e(tag, msg, tr);
            }
        } else {
            writeToFile(String.format("[%s][ERROR]/ %s\n%s", tag, msg, stackTraceToString(tr)));
        }
    }

    public static void error(String tag, String msg) {
        // Unlike the plain debug, info and warn methods, this does not replace a null msg, so it
        // appears as null in the file line.
        if (!releaseEnabled && logLevel > Log.ERROR) {
            if (logcatEnabled) {
                Log.e(tag, msg);
            }
        } else {
            writeToFile(String.format("[%s][ERROR]/ %s", tag, msg));
        }
    }

    /**
     * Format errors are not caught here and reach the caller, except when the message is dropped
     * because logcat is off.
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (!releaseEnabled && logLevel > Log.DEBUG) {
            if (logcatEnabled) {
                Log.d(tag, String.format(format, args));
            }
        } else {
            writeToFile(String.format("[%s][DUBUG]/ %s", tag, String.format(format, args)));
        }
    }

    public static void warnFormat(String tag, String format, Object... args) {
        if (!releaseEnabled && logLevel > Log.WARN) {
            if (logcatEnabled) {
                Log.w(tag, String.format(format, args));
            }
        } else {
            writeToFile(String.format("[%s][WARN]/ %s", tag, String.format(format, args)));
        }
    }

    public static void errorFormat(String tag, String format, Object... args) {
        if (!releaseEnabled && logLevel > Log.ERROR) {
            if (logcatEnabled) {
                Log.e(tag, String.format(format, args));
            }
        } else {
            writeToFile(String.format("[%s][ERROR]/ %s", tag, String.format(format, args)));
        }
    }

    /**
     * Takes effect at once and is written to shared preferences with a synchronous commit, so init
     * restores it on a later process start.
     */
    public static void setReleaseEnabled(boolean on) {
        releaseEnabled = on;
        saveReleaseEnabled(on);
    }
    
    public static boolean isReleaseEnabled() {
        return releaseEnabled;
    }
    
    private static String getLogDir(Context context) {
        String res = null;

        do {
            // Returns null when external storage is not mounted, the app's external files
            // directory is unavailable, or the cmlog folder cannot be created.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                break;
            }

            File logDir = context.getExternalFilesDir(null);
            if (logDir == null) {
                break;
            }

            logDir = new File(logDir.getAbsolutePath(), "cmlog");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            if (logDir.exists()) {
                res = logDir.getAbsolutePath();
                // The trailing separator lets init append the file pattern directly.
                if (res.charAt(res.length() - 1) != File.separatorChar)
                    res += File.separatorChar;
                break;
            }
        } while (false);

        return res;
    }

    private static void saveReleaseEnabled(boolean on) {
        AppInfo.getContext().getSharedPreferences("log_switch", Context.MODE_PRIVATE).edit().putBoolean("log_release_enable", on).commit();
    }
    
    private static void loadReleaseEnabled() {
        releaseEnabled = AppInfo.getContext().getSharedPreferences("log_switch", Context.MODE_PRIVATE).getBoolean("log_release_enable", false);
    }
}
