/*
 * Holds a process flag, initially true; requireServiceProcess throws RuntimeException when the
 * flag is false.
 */
package com.obsarel.weather.infoc.api;

public class ProcessCheck {
    private static boolean inServiceProcess = true;

    public static void requireServiceProcess() {
        if (!inServiceProcess) {
            throw new RuntimeException("Must run in Service Process");
        }
    }

    public static boolean isServiceProcess() {
        return inServiceProcess;
    }
}
