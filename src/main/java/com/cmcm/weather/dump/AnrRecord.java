/*
 * Reads one ANR trace record's header and process line from a reader and answers two questions
 * about them: the record's time, and whether it belongs to a given process. readRecord leaves the
 * reader just after the process line, so the caller can read the body next.
 */
package com.cmcm.weather.dump;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

class AnrRecord {
    final String header;
    final String processLine;
    
    static AnrRecord readRecord(BufferedReader reader) throws IOException {
        String header = null;
        String line = null;
        
        // Lines before the first dash-led header containing pid are skipped, including the bodies
        // of records the caller ignored.
        for (line = reader.readLine();line != null;line = reader.readLine()) {
            if (line.startsWith("-----") && line.contains("pid")) {
                header = line;
                break;
            }
        }
        
        String processLine = null;
        
        if (header != null) {
            processLine = reader.readLine();
        }
        
        AnrRecord record = null;
        
        // Returns null at end of input, and also when the header is the last line.
        if (header != null && processLine != null) {
            record = new AnrRecord(header, processLine);
        }
        
        return record;
    }
    
    private AnrRecord(String header, String processLine) {
        this.header = header;
        this.processLine = processLine;
    }
    
    long parseTime() {
        long time = 0;
        
        int indexStart = header.indexOf("at");
        if (indexStart != -1) {
            indexStart += 2;
            // Without a closing dash run after the time, indexEnd is -1 and substring throws,
            // which ends the caller's read of that file.
            int indexEnd = header.indexOf("-----", indexStart);
            String timeString = header.substring(indexStart, indexEnd).trim();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            
            try {
                // Yields 0 when no "at" is found or the text does not parse.
                time = format.parse(timeString).getTime();
            } catch (ParseException e) {
            }
        }
        
        return time;
    }
    
    boolean matchesProcess(String process) {
        boolean res = false;
        
        int indexStart = processLine.indexOf(':');
        
        if (indexStart != -1) {
            String processInfo = processLine.substring(indexStart + 1).trim();
            
            // Example: for "Cmd line: com.example.app" the process com.example.app matches, but
            // "com.example.app:remote" and "com.example.apps" do not, since the next character is
            // not whitespace.
            if (processInfo.startsWith(process)) {
                int infoLen = processInfo.length();
                int processLen = process.length();
                
                res = ((infoLen == processLen) || (infoLen > processLen && Character.isWhitespace(processInfo.codePointAt(processLen))));
            }
        }        
        return res;
    }
}
