package com.obsarel.weather.settings;

import android.app.PendingIntent;

import com.obsarel.weather.bussiness.AdStyle;

/**
 * 天气Sdk 广告相关配置
 *
 */
public interface AdSettings extends WeatherSettings {

    /**
     * 获取广告的layout
     * @param style 广告类型
     * @return 广告layout
     */
    public int getAdLayout(AdStyle style);

    /**
     * 广告click时，pending intent
     *
     *@param adStyleIndex 第adStyleIndex 个广告style,为0 index为广告类型
     */
    public PendingIntent createAdIntent(int requestCode, int adStyleIndex);

    /**
     * @return 广告是否可见
     */
    public boolean isAdVisible(AdStyle style);


    /**
     * @return 广告是否可点击
     */
    public boolean isAdClickable(AdStyle style);
    /**
     * 根据key，获取缓存的值
     */
    public String getAdUrl(String key);
    /**
     * 广告刷新
     */
    public int getAdRefreshCount();
    /**
     * 获取广告index
     */
    public int getAdIndex();
    /**
     * 获取广告title
     */
    public String getAdTitle();
    /**
     * 获取广告图片 url
     */
    public String getAdImageUrl();
    /**
     * 广告是否被使用
     */
    public boolean isAdEnabled();
}
