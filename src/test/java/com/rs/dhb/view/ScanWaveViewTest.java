/*
 * Renders a ScanWaveView set to red, 8-unit lines and speed 1000 into a bitmap. It checks the
 * corner marks and a horizontal scan line that moves down as the translation animation runs, and
 * that laying the view out at a new size replaces the running animator.
 */
package com.rs.dhb.view;

import static org.junit.Assert.*;

import android.graphics.*;
import com.rs.dhb.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanWaveViewTest {
    /**
     * Draws into a fresh 200 by 200 bitmap and tests one pixel for an opaque, strongly red,
     * low-green color.
     */
    static boolean red(ScanWaveView v, int x, int y) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        int p = b.getPixel(x, y);
        return Color.alpha(p) > 200 && Color.red(p) > 200 && Color.green(p) < 50;
    }

    @Test public void drawsCornersAndSweepingLine() {
        ScanWaveView v = new ScanWaveView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.scanColor, "#ff0000").addAttribute(R.attr.lineThick, "8")
                .addAttribute(R.attr.scanSpeed, "1000").build());
        v.layout(0, 0, 200, 200);
        assertTrue(v.getTransAnimation().isRunning());
        v.getTransAnimation().setCurrentPlayTime(0);
        // At play time 0 the line sits near y 18, well above the middle; 250 ms later it has
        // reached the middle.
        assertTrue(red(v, 9, 6) && red(v, 195, 195) && red(v, 100, 18));
        assertFalse(red(v, 100, 36) || red(v, 100, 100));
        v.getTransAnimation().setCurrentPlayTime(250);
        assertTrue(red(v, 100, 100));
        assertFalse(red(v, 100, 18) || red(v, 100, 118));
        android.animation.ObjectAnimator first = v.getTransAnimation();
        v.layout(0, 0, 200, 150);
        assertFalse(first.isRunning());
        assertTrue(v.getTransAnimation().isRunning());
    }
}
