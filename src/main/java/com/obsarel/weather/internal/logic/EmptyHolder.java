/*
 * Package-private class with no fields; its only member is a no-argument constructor.
 */
package com.obsarel.weather.internal.logic;

class EmptyHolder {
    EmptyHolder() {
    }
}
