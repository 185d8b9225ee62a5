/*
 * Robolectric tests of DHBActivity's permission helpers and its logout. A fresh activity is built
 * for each test. answer() taps a button on the latest dialog and drains the main looper. system()
 * checks which permissions were requested and then feeds a permission result back through the
 * activity-result path, the way the platform delivers it. Each helper reports its outcome to a
 * callback, and the test collects those outcomes in got.
 */
package com.rs.dhb.base.activity;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tracking.page.PageTracker;

@RunWith(RobolectricTestRunner.class)
public class DHBActivityTest {
    /**
     * JUnit creates a new test instance per test method, so each test gets its own activity and
     * empty result list.
     */
    private final DHBActivity a = Robolectric.buildActivity(DHBActivity.class).setup().get();
    private final List<Boolean> got = new ArrayList<>();

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the system's answer, delivered as Android delivers it
    private void system(String[] asked, int... results) {
        // Fails unless the last request asked for exactly these permissions, in this order.
        assertArrayEquals(asked, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // Answers the intent that the permission request started for a result, passing the names
        // and grant codes as extras.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(EXTRA_REQUEST_PERMISSIONS_NAMES, asked).putExtra(EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void cameraShowsReasonThenReportsTheAnswer() {
        String[] camera = {CAMERA};
        // First round: the reason dialog appears before any system request; declining it reports
        // false, and the system is never asked.
        a.requestCameraPermission(got::add);
        TextView reason = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(reason.getText().toString().contains("相机权限"));
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(a).getLastRequestedPermission());
        assertEquals(Arrays.asList(false), got);

        // Second round: accepting the reason starts the system request, but no callback comes
        // until the system answers; a denial then reports false.
        a.requestCameraPermission(got::add);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, got.size());
        system(camera, PERMISSION_DENIED);
        assertEquals(Arrays.asList(false, false), got);

        a.requestCameraPermission(got::add);
        answer(AlertDialog.BUTTON_POSITIVE);
        // Granting in the shadow first makes the permission actually held, matching the granted
        // result sent next.
        shadowOf(a.getApplication()).grantPermissions(CAMERA);
        system(camera, PERMISSION_GRANTED);
        assertEquals(Arrays.asList(false, false, true), got);

        // Once the permission is held, the request reports true at once with no dialog, so the
        // total stays at the three reason dialogs from the earlier rounds.
        a.requestCameraPermission(got::add);
        assertEquals(Arrays.asList(false, false, true, true), got);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void locationWithoutRationaleAsksAtOnceAndNeedsEveryPermission() {
        // With true as the second argument no dialog appears and the system is asked for fine and
        // coarse location together; one denial out of two gives false.
        a.requestLocationWithRationale(got::add, true);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        system(new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertEquals(Arrays.asList(false), got);
    }

    @Test
    public void portraitAndLogoutClearsKeysOpensLoginAndFinishes() {
        // The activity has locked itself to portrait by the end of setup.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        SharedPreferences p = a.getSharedPreferences("dhb_plugin_storage", 0);
        // Two unrelated keys go in and both must be gone afterwards, so logout has to empty the
        // whole file rather than remove chosen keys.
        p.edit().putString("p_skey", "k").putString("budgetFilter", "f").commit();
        AppFlags.clientSkey = "c";
        AppFlags.managerSkey = "m";
        // After logout both session keys and the tracked page are null, the login screen is the
        // next activity started, and this one is finishing.
        a.logout();
        assertNull(AppFlags.clientSkey);
        assertNull(AppFlags.managerSkey);
        assertNull(PageTracker.currentPage);
        assertTrue(p.getAll().isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
