/*
 * Extends NotificationContent with the style that selects the layout, a time slot starting at 0
 * and a summary.
 */
package com.obsarel.weather.notification;

public final class NotificationRequest extends NotificationContent {


    public int style;

    public int timeSlot =0;

    public CharSequence summary ="";



}
