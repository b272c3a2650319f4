package com.cmcm.weather.location;

import android.content.Context;

/**
 * 定位服务提供方的接口定义
 */
public interface LocationProvider {
    /**
     * 初始化定位服务
     *
     * @param context 上下文
     * @return 成功返回真
     */
    boolean init(Context context);

    /**
     * 启动监听服务
     *
     * @param callback 回调接口
     */
    void start(LocationCallback callback);

    /**
     * 停止监听服务
     */
    void stop();
}
