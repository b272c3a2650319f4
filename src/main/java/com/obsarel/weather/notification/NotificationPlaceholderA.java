/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.obsarel.weather.notification;

class NotificationPlaceholderA {
}
