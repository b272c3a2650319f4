/*
 * Scans every readable file in /data/anr for trace records belonging to this app's package and
 * hands each new one, formatted, to a callback. AnrRecord finds each record's header and process
 * line. The lines after it, up to the next dash-led line, form the body, which buildAnrReport
 * wraps with a CRC32 key. The newest record time already reported is read from and written back to
 * the state's settings, so repeated scans skip records seen before.
 */
package com.cmcm.weather.dump;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.CRC32;

public class AnrLogReader {
    /**
     * Return an unsigned 32-bit integer as a long. Suitable for comparing a
     * value returned by this function to 0xFFFFFFFF without the Java sign
     * extension trouble.
     * 
     * @param buffer The buffer to calculate the checksum for.
     * @return The checksum.
     */
    private static long crc32(String buffer) {

        CRC32 checksum = new CRC32();
        // getBytes uses the platform default charset, so the key for non-ASCII text depends on
        // that charset.
        checksum.update(buffer.getBytes());

        return checksum.getValue();
    }
    
    public static void scanAnrFiles(AnrState state, AnrCallback callback) {
        int count = 0;
        // Acts as a high-water mark: a record is reported only when its time is strictly later,
        // and the mark then moves to that time, also across files.
        long lastReadTimestamp = state.getSettings().getLastAnrTime();
        File anrFileDir = new File("/data/anr/");
        File[] anrFiles = anrFileDir.listFiles();
        String packageName = AppInfo.getContext().getPackageName();

        // listFiles yields null when the directory cannot be listed; the stored time is then
        // written back unchanged.
        if (anrFiles != null) {
            for (File anrFile : anrFiles) {
                if (anrFile.canRead()) {
                    BufferedReader reader = null;
                    try {
                        // Any exception while reading stops this file only; the loop moves on to
                        // the next file, and the mark reached so far is still saved.
                        reader = new BufferedReader(new FileReader(anrFile), 1024);

                        while (true) {
                            AnrRecord record = AnrRecord.readRecord(reader);
                            if (record == null) {
                                break;
                            }

                            if (record.matchesProcess(packageName)) {
                                long recordTimestamp = record.parseTime();
                                if (recordTimestamp > lastReadTimestamp) {
                                    StringBuilder sb = new StringBuilder();
                                    for (String line = reader.readLine(); line != null; line = reader
                                            .readLine()) {
                                        // The terminating dash line is consumed here, so the next
                                        // readRecord call starts searching after it.
                                        if (line.startsWith("-----")) {
                                            break;
                                        } else {
                                            sb.append(line).append("\r\n");
                                        }
                                    }

                                    callback.onReport(buildAnrReport(sb.toString()));

                                    count++;
                                    lastReadTimestamp = recordTimestamp;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                // ignore
                            }
                        }
                    }
                }
            }
        }

        state.getSettings().setLastAnrTime(lastReadTimestamp);
    }
    
    private static String buildAnrReport(String src) {
        StringBuilder sb = new StringBuilder();
        sb.append("-----thread info-----\n").append(src).append("\n\n");
        // Identical bodies give the same anrkey, so two ANRs with the same stacks share one key.
        sb.append("-----anrkey-----\n").append("anrkey=").append(crc32(src)).append("\n\n");
        return sb.toString();
    }
}
