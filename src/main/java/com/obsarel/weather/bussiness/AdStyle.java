/*
 * Ad styles, each carrying the integer key that indexes per-style listeners.
 */
package com.obsarel.weather.bussiness;

public enum AdStyle {
    NORMAL_1(1),
    NORMAL_2(2);

    private int value;

    AdStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
