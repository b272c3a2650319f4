package com.cmcm.weather.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app the way a person does: runs {@link AppLaunch} (Robolectric) with JUnitCore.
 * Started by {@code mvn -q test-compile exec:exec@run-app}.
 */
public final class RunApp {
    public static void main(String[] args) {
        // Exit status is 0 only when every test in AppLaunch passed. Each failure's trace goes to
        // stderr before the exit cuts the run short.
        Result result = new JUnitCore().run(AppLaunch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon main thread behind: end the JVM with the run's result.
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
