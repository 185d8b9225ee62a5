/*
 * Lets any implementing class post runnables to one Handler on the main Looper that all
 * implementers share. Every post goes through postAtTime with the implementer as its token, so
 * removeAllCallbacks clears only that implementer's pending work. removeCallbacks removes the
 * runnable whatever its token.
 */
package com.rs.dhb.handler

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * @描述：模拟在主线程中进行postDelay
 */

interface MainThreadScheduler {
    val handler: Handler
        get() = MainHandlerHolder.mainHandler

    fun post(runnable: Runnable): Boolean {
        return postDelayed(runnable, 0L)
    }

    fun postAtTime(runnable: Runnable, uptimeMillis: Long): Boolean {
        // 以自身作为token，便于removeAllCallbacks统一移除
        return MainHandlerHolder.mainHandler.postAtTime(runnable, this, uptimeMillis)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
        var delayMillis = delayMillis
        // A negative delay is raised to 0, so a delay of -50 schedules the runnable at the current
        // uptime.
        if (delayMillis < 0) {
            delayMillis = 0
        }
        return postAtTime(runnable, SystemClock.uptimeMillis() + delayMillis)
    }

    fun removeCallbacks(runnable: Runnable) {
        MainHandlerHolder.mainHandler.removeCallbacks(runnable)
    }

    fun removeAllCallbacks() {
        MainHandlerHolder.mainHandler.removeCallbacksAndMessages(this)
    }

    companion object MainHandlerHolder {
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
