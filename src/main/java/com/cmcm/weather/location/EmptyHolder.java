/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cmcm.weather.location;

class EmptyHolder {
}
