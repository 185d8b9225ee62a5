/*
 * Two callbacks report how a network request ended: success with its response, or failure with an
 * error object.
 */
package com.rsung.dhbplugin.net;

/**
 * 网络请求结果回调，requestCode 区分同一页面的不同请求
 */
public interface NetworkCallback {
    void networkSuccess(int requestCode, Object response);

    void networkFailure(int requestCode, Object errorMsg);
}
