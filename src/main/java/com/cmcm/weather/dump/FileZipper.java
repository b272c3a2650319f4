/*
 * Writes the given files into one new zip archive, naming each entry by the bare file name and
 * copying it in 1 KB chunks. Files that do not exist are skipped, so an array of only missing
 * files still yields an empty archive and true. A FileNotFoundException or IOException returns
 * false and may leave zipFile partly written.
 */
package com.cmcm.weather.dump;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper {
    public static boolean zipFiles(File[] files, File zipFile) {
        boolean result = false;
        try {
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
            for (File file : files) {
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    // Folders are dropped from entry names. Two inputs with the same name
                    // therefore collide, and ZipOutputStream throws a ZipException, which is an
                    // IOException, so the call returns false.
                    zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                    int length;
                    while ((length = fileInputStream.read(buffer, 0, 1024)) > 0) {
                        zipOutputStream.write(buffer, 0, length);
                    }
                    fileInputStream.close();
                }
            }
            zipOutputStream.flush();
            zipOutputStream.close();
            result = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return result;
    }
}
