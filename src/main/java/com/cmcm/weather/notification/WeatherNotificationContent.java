package com.cmcm.weather.notification;

/**
 * 用于弹出通知的内容
 */
public interface WeatherNotificationContent {
    /**
     * 所有城市的Notification共享同一个Id
     */
    int NOTIFICATION_ID = WeatherNotificationContent.class.hashCode() + 1;

    /**
     * 返回通知消息栏的图标
     */
    int getIconResId();

    /**
     * 返回通知消息的标题
     */
    String getTitle();

    /**
     * 返回通知消息的text
     */
    String getDescription();

    /**
     * 返回城市位置
     */
    String getLocationText();

    /**
     * 是否显示时间，true显示，false隐藏
     */
    boolean isTimeVisible();

    /**
     * 返回消息的Id
     */
    int getId();

    /**
     * 返回时间文本，只有在isTimeVisible()方法中返回true时才会被显示
     */
    String getTimeText();

    /**
     * 是否为当前城市
     */
    boolean isCurrentLocation();

    /**
     * 获取当前通知对应的城市码
     */
    String getCityCode();
}
