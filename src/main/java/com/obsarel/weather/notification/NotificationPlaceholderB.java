/*
 * Declares an empty package-private class that has no members.
 */
package com.obsarel.weather.notification;

class NotificationPlaceholderB {

}
