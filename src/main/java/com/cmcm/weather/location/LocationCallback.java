package com.cmcm.weather.location;

/**
 * 可定位服务的定位信息爬取接口
 */
public interface LocationCallback {
    /**
     * 定位结果变化的回调
     *
     * @param point       定位到的点
     * @param isOutOfDate 定位的数据是否过期
     */
    void onUpdate(LocationPoint point, boolean isOutOfDate);

    /**
     * 定位失败的回调
     *
     * @param errCode 错误码
     * @param msg     错误信息
     */
    void onFail(int errCode, String msg);

}
