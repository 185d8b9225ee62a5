/*
 * Checks two openers. The privacy agreement opens as a browser VIEW intent built from the H5 base
 * URL, company id and type. The file reader calls QbSdk.closeFileReader when given an empty path,
 * after the one-time choice in its chooser dialog, and for some status strings passed to its
 * callback; a shadow records each close call with its context.
 */
package com.rs.dhb.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.config.C;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenersTest.ClosingQbSdk.class, instrumentedPackages = "com.tencent.smtt.sdk")
public class OpenersTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    // records QbSdk.closeFileReader, which shows no effect without an X5 core
    @Implements(QbSdk.class)
    public static class ClosingQbSdk {
        /**
         * Static, so it survives across tests; the file-reader test clears it first.
         */
        static final List<Context> closed = new ArrayList<>();

        @Implementation
        protected static void closeFileReader(Context context) {
            closed.add(context);
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, or null if
     * none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void privacyAgreementOpensInTheBrowser() {
        AppFlags.MyCompanyID = "9";
        PrivacyAgreementOpener.INSTANCE.openPrivacyAgreement(a, "2");
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(C.H5Url + "/private/user-privacy-agreement.html?company_id=9&type=2", i.getDataString());
        // The flags must be exactly NEW_TASK, with no other bit set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, i.getFlags());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fileReaderClosesOnTheFourCloseStatusesOnly() throws Exception {
        ClosingQbSdk.closed.clear();
        // An empty path closes the reader at once.
        FileReaderOpener.INSTANCE.openFile(a, "");
        assertEquals(1, ClosingQbSdk.closed.size());
        File doc = new File(a.getFilesDir(), "a.doc");
        doc.createNewFile();
        // A file that exists shows a chooser dialog; tapping its one-time option leads to the
        // second close after the looper runs.
        FileReaderOpener.INSTANCE.openFile(a, doc.getPath());
        Dialog d = ShadowDialog.getLatestDialog();
        find(d.getWindow().getDecorView(), "仅此一次").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, ClosingQbSdk.closed.size());
        // statuses only X5's core sends, given to the callback openFile handed to the SDK
        ValueCallback<String> cb = ((WeakReference<ValueCallback<String>>) getStaticField(d.getClass(), "a")).get();
        cb.onReceiveValue("openFileReader open in QB");
        cb.onReceiveValue("fileReaderClosed");
        cb.onReceiveValue("uri failed");
        cb.onReceiveValue("open QB");
        cb.onReceiveValue(null);
        // The list ends with four closes, all for this activity: two from the steps above and two
        // from the five values just sent.
        assertEquals(Collections.nCopies(4, a), ClosingQbSdk.closed);
    }
}
