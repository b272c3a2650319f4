/*
 * Contract for the weather SDK's general settings, mixing setters the SDK calls to record city,
 * location and display choices with getters it reads back, such as the enabled flag and cached
 * strings looked up by key. AdSettings extends it with ad options. SettingsFlagCache and
 * AnimFileManager fetch the implementation from ServiceRegistry and cope with it being null or a
 * plain non-ad type.
 */
package com.obsarel.weather.settings;

/**
 * 天气Sdk通用配置项
 */
public interface WeatherSettings {

    /**
     * 获取请求Key
     */
    public String getLocationKey();

    /**
     * 设置当前城市cityCode
     */
    public void setCityCode(String cityCode);

    /**
     * 设置当前经纬度
     */
    public void setLocation(String latitude, String longitude);

    /**
     * 是否显示notification
     */
    public void setShowNotification(boolean show);

    /**
     * 设置刷新间隔时间
     */
    public void setRefreshInterval(int refreshInterval);

    /**
     * 获取城市名称
     */
    public String getCityName();

    /**
     * 设置城市名称
     */
    public void setCityName(String cityName);

    /**
     * 设置是否使用摄氏度
     */
    public void setUseCelsius(boolean useCelsius);

    /**
     * 是否开启
     */
    public boolean isEnabled();

    /**
     * 根据key，获取缓存的值
     */
    public String getStringByKey(String key);

    /**
     * SDK版本号
     */
    public int getVersion();
    /**
     * 设置令牌
     */
    public void setToken(String token);

    public boolean isLocated();

    public void reset();
    public boolean isFirstLaunch();
}
