/*
 * Test-runner entry that opens one activity in an emulated 360x640 dp screen and captures what it
 * displays. The activity class and the extras come from system properties; start() builds the
 * intent, sets the activity up, drains the main looper, then collects texts and draws the window.
 * Only the default run asserts anything.
 */
package com.rs.dhb;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts one screen as the launcher would: the manifest's DhbApplication first, then the activity
 * with its intent extras. Prints the texts it shows and saves target/screen.png.
 * mvn test -Dtest=ScreenLauncher -Dscreen=CLASS [-Dextras=key=value,key=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenLauncher {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String screen = System.getProperty("screen", "com.rs.dhb.base.activity.ContainerActivity");
        // Class.forName throws if the name is unknown; the cast itself isn't checked at runtime.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // An empty property splits into one empty string, which the check below skips. For
        // example, -Dextras=id=5,flag=true gives a String extra id="5" and a boolean extra
        // flag=true.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Skips pairs with no '=' or an empty key; only the first '=' splits, so "a=b=c" gives
            // key a and value "b=c".
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            // Only the exact words true and false become booleans; everything else, numbers
            // included, becomes a String extra.
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Drains tasks posted during setup, so views built by later messages are in place before
        // they are read.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println(screen + " shows: " + texts);
        // Uses the decor view's size after layout; createBitmap rejects a zero width or height, so
        // this depends on the configured screen qualifiers giving a real window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Asserts only when the default screen ran, since other screens show other texts.
        if (System.getProperty("screen") == null) assertTrue(texts.contains("消息"));
    }

    private static void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; texts are collected depth-first, each parent before its
        // children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
