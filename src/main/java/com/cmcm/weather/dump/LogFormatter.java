/*
 * Formats each file log record as a single line: DumpLog's timestamp, a colon, then the message.
 */
package com.cmcm.weather.dump;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class LogFormatter extends SimpleFormatter {

    public LogFormatter() {
        super();
    }

    @Override
    public synchronized String format(LogRecord record) {
        return String.format("%s : %s\n", DumpLog.dateFormat.format(record.getMillis()), record.getMessage());

    }
}
