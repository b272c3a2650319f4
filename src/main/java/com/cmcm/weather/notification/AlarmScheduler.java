/*
 * Registers a repeating wake-up alarm that broadcasts to RequstAlarmReceiver, which then runs the
 * morning notification check. Creating an AlarmScheduler schedules the alarm at once.
 */
package com.cmcm.weather.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AlarmScheduler {
    private static final String TAG = AlarmScheduler.class.getSimpleName();

    private AlarmManager alarmManager;
    private Context context;

    private List<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        scheduleDailyAlarm();
    }

    /**
     * 设置每日的重复闹钟，时间为上午6:00
     */

    public void scheduleDailyAlarm() {
        Log.d(TAG, "setRepeatAlarm==> 设置通知闹钟成功");
        Intent intent = new Intent(context, RequstAlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives a matching PendingIntent on every call, so
        // scheduling again replaces the earlier alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses today's date at the set hour in local time, so the start can already be past. For
        // example, scheduling at 9:30 gives a trigger 3.5 hours in the past, which AlarmManager
        // fires right away before repeating every day.
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(System.currentTimeMillis());
        targetTime.set(Calendar.HOUR_OF_DAY, 6);
        targetTime.set(Calendar.MINUTE, 0);
        targetTime.set(Calendar.SECOND, 0);
        targetTime.set(Calendar.MILLISECOND, 0);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, targetTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        pendingIntents.add(pendingIntent);
    }


}
