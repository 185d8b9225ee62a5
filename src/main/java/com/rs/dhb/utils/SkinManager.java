/*
 * Lazily created singleton that holds skin drawables keyed by name. The constructor loads them
 * from app resources, so DhbApplication.context must be set before the first getInstance call.
 */
package com.rs.dhb.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.rs.dhb.R;
import com.rs.dhb.base.app.DhbApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 皮肤：按名称取皮肤图片
 */
public class SkinManager {
    private static SkinManager instance;

    /** 皮肤图片，键为图片名 */
    public final Map<String, Drawable> drawables = new HashMap<>();

    private SkinManager() {
        Resources res = DhbApplication.context.getResources();
        // Only this one name is registered, so a lookup for any other name returns null.
        drawables.put("skin_bottom_round_rect", res.getDrawable(R.drawable.skin_bottom_round_rect));
    }

    /**
     * Being synchronized means only one instance is built when threads race on first use.
     */
    public static synchronized SkinManager getInstance() {
        if (instance == null) {
            instance = new SkinManager();
        }
        return instance;
    }
}
