/*
 * Single-method callback that reports a chosen position together with its item; ListPopupView uses
 * it for row taps.
 */
package com.rs.dhb.common.listener;

/**
 * 通用结果回调：选中的位置和对应的数据
 */
public interface ResultCallback {
    void callBack(int position, Object item);
}
