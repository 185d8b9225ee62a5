/*
 * Fills both container hooks minimally: a blank fragment in the given frame and a fixed title.
 */
package com.rs.dhb.base.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class ExampleContainerActivity extends BaseContainerActivity {
    @Override
    protected void initContentFrame(int contentFrame) {
        getSupportFragmentManager().beginTransaction().add(contentFrame, new Fragment()).commit();
    }

    @Override
    protected void initNavBar(View navBar, TextView navTitle, ImageButton navBackBtn) {
        // The bar view and back button are left untouched.
        navTitle.setText("示例");
    }
}
