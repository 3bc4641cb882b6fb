package com.lib.net.callback;

/**
 * 请求进度
 */
public interface IProgress {

    void showProgress();

    void stopProgress();

    /**
     * @param total   总长度，未知时为-1
     * @param current 已读取长度
     * @param percent 进度百分比
     * @param urlPath 请求地址
     */
    void update(long total, long current, float percent, String urlPath);
}
