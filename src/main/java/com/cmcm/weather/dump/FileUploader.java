/*
 * Sends one file as a multipart/form-data POST over HttpURLConnection and reports whether the
 * server accepted it. The body is a single part with a fixed boundary, the file bytes streamed in
 * 1 KB chunks, then the closing boundary. The response is read only after the request body is
 * closed. Any exception, including the 10-second connect and read timeouts, is printed and yields
 * false.
 */
package com.cmcm.weather.dump;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUploader {
    /**
     * Here "uploadUrl" is the target URL and "filename" only the name sent in the form part; the
     * result is true only if the first response line, trimmed, is "0".
     */
    public static boolean uploadFile(String filename, String uploadUrl, File uploadFile) {
        boolean success = false;
        try {
            // This boundary must appear unchanged in the Content-Type header and in the opening
            // and closing delimiter lines written below.
            String BOUNDARY = "7d51e5840296";
            String PREFIX = "--";
            String LINE_END = "\r\n";
            final int MAX_BUFFER_SIZE = 1024;
            int bytesRead;
            byte[] buffer = new byte[MAX_BUFFER_SIZE];

            URL url = new URL(uploadUrl);
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setConnectTimeout(10 * 1000);
            httpUrlConnection.setReadTimeout(10 * 1000);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("POST");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            httpUrlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1; .NET CLR 1.1.4322;");

            DataOutputStream outputStream = new DataOutputStream(httpUrlConnection.getOutputStream());
            // The part header is a boundary line, then Content-Disposition with field name
            // "filename" and the given client name, then a blank line before the file bytes. For
            // example, "dump.zip" is sent as filename="dump.zip". writeBytes keeps only the low
            // byte of each char.
            outputStream.writeBytes(PREFIX + BOUNDARY + LINE_END);
            outputStream.writeBytes("Content-Disposition: form-data; name=\"filename\"; filename=\"" + filename + "\"" + LINE_END);
            outputStream.writeBytes(LINE_END);
            outputStream.flush();

            FileInputStream fileInputStream = new FileInputStream(uploadFile);
            while (true) {
                // Each chunk is written with its actual length, so a 2500-byte file goes out as
                // 1024, 1024 and 452 bytes.
                bytesRead = fileInputStream.read(buffer, 0, MAX_BUFFER_SIZE);
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            fileInputStream.close();

            // The CRLF ends the file data, and the boundary followed by "--" marks the last part.
            // Closing the stream finishes the request body before the response is read.
            outputStream.writeBytes(LINE_END);
            outputStream.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            outputStream.flush();
            outputStream.close();

            DataInputStream inputStream = new DataInputStream(httpUrlConnection.getInputStream());
            // Only the first line counts: "0" or " 0 " gives true, while "1", "OK" or an empty
            // body gives false. An HTTP error status makes getInputStream throw, which also gives
            // false.
            String firstLine = inputStream.readLine();
            if (firstLine != null && firstLine.trim().equals("0")) {
                success = true;
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }
}
