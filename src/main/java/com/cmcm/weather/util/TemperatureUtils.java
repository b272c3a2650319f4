package com.cmcm.weather.util;

import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.settings.SettingsFlagCache;

/**
 * The temperature unit the user chose in settings, and Celsius values turned into that unit.
 */
public class TemperatureUtils {

    public static boolean isFahrenheit() {
        // The settings flag being on means Fahrenheit.
        return SettingsFlagCache.getInstance().isEnabled();
    }

    public static boolean isCelsius() {
        return !isFahrenheit();
    }

    public static boolean isUseCelsius() {
        return isCelsius();
    }

    /**
     * A Celsius value in the chosen unit, converted the way the weather pages show it.
     */
    public static int toDisplayTemperature(int celsius) {
        // parseInt throws NumberFormatException unless the formatter returns a plain integer.
        return Integer.parseInt(TemperatureFormatter.toDisplayTemperature(celsius));
    }
}
