/*
 * Runnable that downloads one animation zip over HTTP to filePath, unzips it beside itself, and
 * renames the unzipped folder to the anim key's folder. It records the outcome for the key in
 * PrefsStore: 163 on success, 162 on any failure. AnimFileManager.downloadAnim builds each task
 * and runs it on its own thread. run removes the key from AnimFileManager.downloading once
 * downloadFile returns, whatever the result.
 */
package com.obsarel.weather.util;

import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.storage.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadTask implements Runnable {
    String url;

    String filePath;

    String folderPath;

    String animKey;

    /**
     * folderName is stored as folderPath, the destination the unzipped pack is renamed to.
     */
    DownloadTask(String url, String filePath, String folderName, String animKey) {
        this.url = url;
        this.filePath = filePath;
        this.folderPath = folderName;
        this.animKey = animKey;
    }

    /**
     * 下载zip包，解压后重命名为动画文件夹；162: 下载失败, 163: 下载成功
     */
    private synchronized boolean downloadFile(String url, String filePath, String folderName,
            String animKey) {

        PrefsStore preference = PrefsStore.getInstance();
        boolean success = false;
        // Bad inputs fail early with 162, before any file or network work.
        if (TextUtils.isEmpty(url) || !AnimFileManager.isUrl(url)) {
            preference.putInt(animKey, 162);
            return false;
        }

        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(folderName)) {
            preference.putInt(animKey, 162);
            return false;
        }

        Log.d("Robin", "ImageSource --- filePath:" + filePath + "  folderName:" + folderName);

        File destFile = new File(filePath);
        HttpURLConnection conn = null;
        InputStream in = null;
        FileOutputStream fileOutputStream = null;

        try {
            // Creates the weather_anim folder if needed. Its result is ignored; a failure shows up
            // when the stream opens, which then records 162.
            FileUtils.ensureParentDir(filePath);

            if (!FileUtils.isFileExists(filePath)) {
                destFile.createNewFile(); // 如果没有这个名称的文件的话，则创建一个
            }
            // Opening the stream truncates any zip left over from an earlier attempt.
            fileOutputStream = new FileOutputStream(destFile);

            conn = (HttpURLConnection) new URL(url).openConnection();

            // Connect and read timeouts of 60 seconds each, so a stalled server ends in an
            // exception and state 162.
            conn.setConnectTimeout(1000 * 60);
            conn.setReadTimeout(1000 * 60);
            in = conn.getInputStream();
            byte[] buffer = new byte[512];
            int readLen = -1;

            // Writes what arrives, whether or not the server declared a length.
            while ((readLen = in.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readLen);
            }
            // The zip's base name, e.g. sunshine for .../weather_anim/sunshine.zip. The code
            // relies on the archive holding a top-level folder of that name, since that folder is
            // what gets renamed.
            final String needUnzipedFileName = FileUtils.getFileBaseName(destFile
                    .getAbsolutePath());
            // Unzips next to the zip, into the weather_anim root.
            ZipUtils.unzip(destFile, destFile.getParent());

            String unziped = destFile.getParent() + File.separator + needUnzipedFileName;
            File fileOrg = new File(unziped);
            // A folder left by an earlier attempt would make the rename fail.
            FileUtils.deleteRecursively(folderName);
            if (!fileOrg.renameTo(new File(folderName))) {
                throw new IOException("Cannot rename " + unziped + " to " + folderName);
            }
            // 163 is written only after the rename, so AnimReadyChecker sees success only once the
            // key folder is in place.
            preference.putInt(animKey, 163);

            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
            e.getMessage();
            // Any exception, including a timeout or a failed rename, marks the key 162, so
            // downloadMissingAnims retries it later.
            preference.putInt(animKey, 162);
        } finally {
            try {
                // The downloaded zip is removed whether or not the download worked; only the
                // renamed folder is kept.
                if (FileUtils.isFileExists(filePath)) {
                    FileUtils.deleteRecursively(filePath);
                }
                if (fileOutputStream != null) {
                    fileOutputStream.flush();

                    fileOutputStream.close();
                }
                if (in != null) {
                    in.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                // A failure during cleanup makes the return value false, but the saved state keeps
                // whatever was written above.
                success = false;
                e.printStackTrace();
            }
        }
        return success;
    }

    @Override
    public void run() {
        // downloadFile is synchronized on this task, and each download uses a new task object, so
        // separate downloads are not serialized by that lock.
        downloadFile(url, filePath, folderPath, animKey);
        // Removed only after downloadFile has written 162 or 163, so downloadMissingAnims does not
        // restart a fetch that is still running in this process.
        AnimFileManager.downloading.remove(animKey);
        try {
            // The pause comes after the key is released, so it does not delay a retry.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
