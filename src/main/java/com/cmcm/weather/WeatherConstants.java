/*
 * Declares a final class that has no fields or methods.
 */
package com.cmcm.weather;

public final class WeatherConstants {
}
