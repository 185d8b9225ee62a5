/*
 * Robolectric tests of the web screens and the fragment container screens. A plain host activity
 * starts screens through their static start helpers, and started() turns the intent it captured
 * into a real activity. web() finds the WebView anywhere under a view, and CookieAtLoadShadow
 * replaces WebView.loadUrl to record the cookie present for a URL at the moment it loads. The
 * tests check headers, loaded URLs, back handling, a JavaScript bridge and cookie handoff.
 */
package com.rs.dhb.base.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.rs.dhb.R;
import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.message.activity.MessageFragment;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebAndContainerScreensTest {
    private static final String PAGE = "http://127.0.0.1:8800/page?x=1";
    /**
     * Plain activity used only to capture the intents that the static start methods send.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns an empty header title, used to check that the header is hidden when there is no
     * title.
     */
    public static class UntitledWebActivity extends ExampleWebActivity {
        @Override
        protected String getHeaderTitle() {
            return "";
        }
    }

    @Implements(WebView.class)
    public static class CookieAtLoadShadow extends ShadowWebView {
        static String cookieAtLoad;

        @Implementation
        protected void loadUrl(String url) {
            // Reads the cookie before delegating, capturing what was stored ahead of the load.
            cookieAtLoad = CookieManager.getInstance().getCookie(url);
            super.loadUrl(url);
        }
    }

    /**
     * Depth-first search that returns the first WebView; the loop condition also stops at views
     * that aren't ViewGroups, which then give null.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T started(Class<T> cls) {
        // getNextStartedActivity consumes the intent the host started last, so each call takes the
        // next one; setup runs create through resume.
        return Robolectric.buildActivity(cls, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void exampleWebShowsTitleLoadsItsPageAndBackFinishes() {
        ExampleWebActivity a = Robolectric.buildActivity(ExampleWebActivity.class).setup().get();
        assertEquals("示例", text(a, R.id.header_title));
        WebView w = web(a.findViewById(R.id.base_web_container));
        assertEquals("http://127.0.0.1:8800/example.html", shadowOf(w).getLastLoadedUrl());
        // With history available, the back key goes back in the page and is consumed instead of
        // closing the screen; the header back button, by contrast, finishes it.
        shadowOf(w).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        a.findViewById(R.id.header_back).performClick();
        assertTrue(a.isFinishing());

        UntitledWebActivity u = Robolectric.buildActivity(UntitledWebActivity.class).setup().get();
        assertEquals(View.GONE, u.findViewById(R.id.header_root).getVisibility());
    }

    @Test
    public void clientPageGetsItsQueryAndBackappCloses() {
        // Static session key, set before the start so that it appears in the URL the page loads.
        AppFlags.clientSkey = "ck";
        CommonX5ClientWebViewActivity.start(host, PAGE);
        CommonX5ClientWebViewActivity a = started(CommonX5ClientWebViewActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.header_root).getVisibility());
        WebView w = web(a.findViewById(R.id.base_web_container));
        // The existing ?x=1 means every added parameter joins with &, including the client key ck.
        assertEquals(PAGE + "&from=android&statusBarHeight=24&skey=ck&platform=android&schema=dhbalipayyzj&statusHeight=24",
                shadowOf(w).getLastLoadedUrl());
        ((CommonX5ClientWebViewActivity.BackJsBridge) shadowOf(w).getJavascriptInterface("backapp")).back();
        // Calling back() on the object registered as "backapp" finishes the screen directly,
        // without running any page script.
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(shadows = CookieAtLoadShadow.class)
    public void managerPageShowsTitleSendsManagerSkeyAndCookies() {
        AppFlags.managerSkey = "mk";
        // Passes a title, the URL, a cookie map and false; the title makes the header visible,
        // unlike on the client screen.
        CommonX5ManagerWebViewActivity.startWithTitle(host, "报表", PAGE, Collections.singletonMap("sid", "7"), false);
        CommonX5ManagerWebViewActivity a = started(CommonX5ManagerWebViewActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.header_root).getVisibility());
        assertEquals("报表", text(a, R.id.header_title));
        // Manager pages carry the manager key mk in the query, not the client key.
        assertTrue(shadowOf(web(a.findViewById(R.id.base_web_container))).getLastLoadedUrl().contains("&skey=mk&"));
        // The map entry must already be in the cookie store as sid=7 when loadUrl runs, as the
        // shadow recorded it.
        assertEquals("sid=7", CookieAtLoadShadow.cookieAtLoad);
        a.findViewById(R.id.header_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noUrlClosesTheWebScreen() {
        CommonX5ClientWebViewActivity.start(host, "");
        Intent i = shadowOf(host).getNextStartedActivity();
        // An empty URL still starts the screen, but create alone already finishes it.
        assertTrue(Robolectric.buildActivity(CommonX5ClientWebViewActivity.class, i).create().get().isFinishing());
    }

    @Test
    public void containerNavBackPopsThenFinishes() {
        // Setup adds one fragment through initContentFrame; addFragment then puts a second one on
        // top.
        ExampleContainerActivity a = Robolectric.buildActivity(ExampleContainerActivity.class).setup().get();
        assertEquals("示例", text(a, R.id.company_info_title));
        a.addFragment(new Fragment());
        // Fragment transactions commit asynchronously, so the looper is drained before the
        // fragments are counted.
        ShadowLooper.idleMainLooper();
        FragmentManager fm = a.getSupportFragmentManager();
        assertEquals(2, fm.getFragments().size());
        // The first back press pops the added fragment and keeps the screen; the second, with one
        // fragment left, finishes it.
        a.findViewById(R.id.ibtn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fm.getFragments().size());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.ibtn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void messagesShowMessageFragmentAndBackFinishes() {
        // recreate() destroys and rebuilds the activity; finding exactly one MessageFragment
        // afterwards shows that the restored state doesn't stack a second copy.
        ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class).setup().recreate();
        ContainerActivity a = c.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MessageFragment);
        a.findViewById(R.id.ibtn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
