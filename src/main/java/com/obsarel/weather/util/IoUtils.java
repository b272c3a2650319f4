package com.obsarel.weather.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing in finally blocks without an error from close replacing the one being thrown.
 */
public class IoUtils {

    /**
     * Closes the stream if there is one, ignoring any error.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
