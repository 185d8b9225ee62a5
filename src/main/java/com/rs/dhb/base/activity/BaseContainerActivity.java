/*
 * Base activity that shows fragments in a frame under a navigation bar. onCreate sets the
 * container layout and binds its views, then passes the frame id and the bound bar, title and back
 * button to the two abstract hooks. The back button calls onBackPressed, which also pops fragments
 * stacked by addFragment.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.dhb.R;

public abstract class BaseContainerActivity extends DHBActivity {
    @BindView(R.id.content_frameLayout)
    FrameLayout content_frameLayout;
    @BindView(R.id.ibtn_back)
    ImageButton ibtn_back;
    @BindView(R.id.company_info_title)
    TextView title;
    @BindView(R.id.company_info_nav)
    public View navBar;

    /**
     * 添加子Fragment，并将其添加到回退栈中
     *
     * @param fragment 子Fragment
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment is pushed under the same back-stack name and layered with add rather than
        // replace. One back press therefore removes only the top fragment and shows the one below
        // it.
        transaction.addToBackStack("fadebackfgm");
        transaction.add(R.id.content_frameLayout, fragment);
        transaction.commit();
    }

    public void setTitleText(String text) {
        // title is bound in onCreate, so this must not be called before then.
        title.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_framelayout_container);
        ButterKnife.bind(this);
        this.initContentFrame(R.id.content_frameLayout);
        this.initNavBar(navBar, title, ibtn_back);
        ibtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected abstract void initContentFrame(int contentFrame);

    protected abstract void initNavBar(View navBar, TextView navTitle, ImageButton navBackBtn);
}
