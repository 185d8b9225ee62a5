/*
 * Checks that a scheduler runs posted work on the main looper in posting order, still runs a task
 * given a negative delay on the next idle, drops a removed runnable, and that removeAllCallbacks
 * cancels only the calling instance's pending tasks.
 */
package com.rs.dhb.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadSchedulerTest {
    @Test public void postsClampsAndRemoves() {
        MainThreadScheduler a = new MainThreadScheduler() {}, b = new MainThreadScheduler() {};
        StringBuilder log = new StringBuilder();
        Runnable r = () -> log.append("r");
        a.post(() -> log.append("1"));
        a.postDelayed(() -> log.append("2"), -500);
        a.post(r);
        a.removeCallbacks(r);
        assertEquals("", log.toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12", log.toString());
        a.postDelayed(() -> log.append("a"), 10);
        b.postDelayed(() -> log.append("b"), 10);
        a.removeAllCallbacks();
        // Both tasks were due in 10 ms, so advancing exactly that long runs only b's task and the
        // log ends "12b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("12b", log.toString());
    }
}
