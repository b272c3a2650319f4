/*
 * Holds the NotificationScheduler singleton, created when this class is first loaded.
 */
package com.obsarel.weather.notification;

final class NotificationSchedulerHolder {
    static NotificationScheduler instance = new NotificationScheduler();
}
