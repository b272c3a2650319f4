/*
 * Path and file helpers for app storage. getFilesDirPath first makes sure a files folder exists
 * under the app's data directory, then asks the Context for its files directory, retrying briefly
 * while the answer is null. The other helpers split path strings on File.separator, or create,
 * test and delete files and folders.
 */
package com.obsarel.weather.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * 返回对应{@link Context#getFilesDir()}的文件目录，如果第一次获取失败，则会延时等待下重试。
     */
    private static File getFilesDirWithRetry(Context context, int count) {
        // Runs before the null-context check because ensureDataSubdir returns early on null by
        // itself.
        ensureDataSubdir(context, "files");

        File dir = null;
        if (context != null) {
            // count is the number of attempts, with a 10 ms sleep after each miss; 3 attempts can
            // sleep 30 ms in total. A count of zero or less means a single attempt without
            // sleeping.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    dir = context.getFilesDir();
                    if (dir != null) {
                        break;
                    }
                    SystemClock.sleep(10L);
                }
            } else {
                dir = context.getFilesDir();
            }
        }
        return dir;
    }

    /**
     * 返回对应{@link Context#getFilesDir()}的文件目录
     * @param context Context
     * @return 目录path，获取失败时为<code>null</code>
     */
    public static String getFilesDirPath(Context context) {
        // Null when the context is null or the directory is still unavailable after three
        // attempts.
        File dir = getFilesDirWithRetry(context, 3);
        return dir != null ? dir.getPath() : null;
    }


    /**
     * 获取不含路径和后缀的文件名
     */
    public static String getFileBaseName(String fullName) {
        // For example, /a/b/sunshine.zip gives sunshine, /a.b/file gives file because the dot lies
        // before the last separator, and archive.tar.gz gives archive.tar. Null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(fullName)) {
            int dotIndex = fullName.lastIndexOf(".");
            int pathIndex = fullName.lastIndexOf(File.separator);
            if (pathIndex == -1) {
                if (dotIndex == -1) {
                    return fullName;
                } else {
                    return fullName.substring(0, dotIndex);
                }
            } else {
                if (dotIndex == -1) {
                    return fullName.substring(pathIndex + 1);
                } else {
                    if (pathIndex < dotIndex) {
                        return fullName.substring(pathIndex + 1, dotIndex);
                    } else {
                        return fullName.substring(pathIndex + 1);
                    }
                }
            }
        }

        return fullName;
    }


    /**
     * 确保在Data目录下某文件夹存在，不存在则新建该文件夹。
     */
    private static void ensureDataSubdir(Context context, String subDir) {
        if (context == null) {
            return;
        }

        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || TextUtils.isEmpty(info.dataDir)) {
            return;
        }

        File dataDir = new File(info.dataDir + "/" + subDir);
        // A regular file at this path would block mkdirs, so it is deleted first; the result of
        // mkdirs is not checked.
        if (dataDir != null && dataDir.isFile()) {
            dataDir.delete();
        }

        dataDir.mkdirs();
    }

    /**
     * 获取不含路径，包括后缀的文件名
     */
    public static String getFileName(String fullName) {
        if (!TextUtils.isEmpty(fullName)) {
            int pathIndex = fullName.lastIndexOf(File.separator);
            if (pathIndex != -1) {
                return fullName.substring(pathIndex + 1);
            }
        }

        return fullName;
    }

    /**
     * 返回父目录路径
     */
    public static String getParentPath(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            int pathIndex = fullPath.lastIndexOf(File.separator);
            // A bare name yields an empty parent, and ensureParentDir then returns false.
            if (pathIndex == -1) {
                return "";
            } else {
                return fullPath.substring(0, pathIndex);
            }
        }

        return fullPath;
    }

    public static boolean ensureParentDir(String fullPath) {
        String parentDir = getParentPath(fullPath);

        if (TextUtils.isEmpty(parentDir)) {
            return false;
        } else {
            File f = new File(parentDir);
            // True when the parent already is a directory or mkdirs creates it; a parent that
            // exists as a regular file gives false.
            return (f.exists() && f.isDirectory()) || f.mkdirs();
        }
    }

    public static boolean isFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            // Directories count as absent, so this cannot test for folders.
            return f.exists() && f.isFile();
        }

        return false;
    }
    /**
     * Returns true when nothing exists at the path, including for a null or empty path. For a
     * directory, results for its children are ignored, and the outcome is that of deleting the
     * directory itself, which fails if anything inside remains.
     */
    public static boolean deleteRecursively(String path) {
        if (!TextUtils.isEmpty(path)) {
            File f = new File(path);

            if (f.exists()) {
                if (f.isFile()) {
                    return f.delete();
                } else if (f.isDirectory()) {
                    File[] files = f.listFiles();
                    // listFiles returns null on an I/O error, and then nothing is deleted.
                    if (files == null) {
                        return false;
                    }
                    for (File file : files) {
                        if (file.isFile()) {
                            file.delete();
                        } else if (file.isDirectory()) {
                            deleteRecursively(file.getAbsolutePath());
                        }
                    }

                    return f.delete();
                } else {
                    // Neither a file nor a directory

                    return false;
                }
            }
        }

        return true;
    }


}
