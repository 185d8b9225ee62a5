/*
 * Frame layout with an opaque white background and a centered spinner, built in code without a
 * layout file.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页加载中视图：盖在网页上，中间一个转圈
 */
public class WebLoadingView extends FrameLayout {

    public WebLoadingView(Context context) {
        super(context);
        // The FF alpha makes the background opaque, so the page beneath stays hidden.
        setBackgroundColor(0xFFFFFFFF);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
