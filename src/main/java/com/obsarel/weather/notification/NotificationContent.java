/*
 * Holds a notification's display data; type starts at 1 and flags start at 0 until they are set.
 */
package com.obsarel.weather.notification;

import android.graphics.Bitmap;

public class NotificationContent {
    public Bitmap bitmap;
    public boolean expanded;
    public int flags=0;
    public CharSequence text;
    public CharSequence title;
    public int type=1;
}
