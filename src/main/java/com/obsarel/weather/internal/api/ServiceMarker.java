/*
 * Empty marker interface that declares no methods for implementers to supply.
 */
package com.obsarel.weather.internal.api;

public interface ServiceMarker {
}
