/*
 * Derives a number from 0 to 99 from the clock; millis ending in 123 give 23.
 */
package com.obsarel.weather.util;

public class RandomUtils {
    public static int getRandomHundred() {
        long millis = System.currentTimeMillis();
        long hundred = millis % 100;
        return Math.abs((int) hundred);
    }
}
