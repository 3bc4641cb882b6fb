package com.lib.net.callback;

/**
 * 同时处理进度和错误
 */
public interface INetHandler extends IErrorHandler, IProgress {
}
