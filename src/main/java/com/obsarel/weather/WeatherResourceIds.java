/*
 * Declares no members; being final, it cannot be subclassed either.
 */
package com.obsarel.weather;

public final class WeatherResourceIds {

}
