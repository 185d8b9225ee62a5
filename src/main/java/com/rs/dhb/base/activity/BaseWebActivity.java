/*
 * Web activity base that adds a header bar above the AgentWeb container. onCreate picks the layout
 * by process, which triggers the parent's web setup, then binds the views. It then shows the
 * header title, or hides the header when there is none.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rs.dhb.AppConfig;
import com.rs.dhb.R;
import com.rs.dhb.utils.CommonUtil;

/**
 * web视图的底层activity
 */
public abstract class BaseWebActivity extends BaseAgentWebActivity implements View.OnClickListener {

    @BindView(R.id.base_web_container)
    LinearLayout base_web_container;

    @BindView(R.id.header_root)
    RelativeLayout headLayout;
    @BindView(R.id.header_title)
    TextView headTitle;

    private void initHeader() {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole header.
        if (TextUtils.isEmpty(getHeaderTitle())) {
            headLayout.setVisibility(View.GONE);
        } else {
            headTitle.setText(getHeaderTitle());
        }
    }

    @NonNull
    @Override
    protected ViewGroup getWebContainer() {
        // Looked up directly because the parent calls this from setContentView, before
        // ButterKnife.bind has filled base_web_container.
        return findViewById(R.id.base_web_container);
    }

    protected abstract String getHeaderTitle();

    @OnClick({R.id.header_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String currentProcessName = CommonUtil.getCurrentProcessName();
        // The process named APPLICATION_ID uses activity_base_web; any other name, or null, uses
        // activity_m_base_web. Both layouts must contain base_web_container.
        if (AppConfig.APPLICATION_ID.equals(currentProcessName))
            setContentView(R.layout.activity_base_web);
        else setContentView(R.layout.activity_m_base_web);
        ButterKnife.bind(this);
        initHeader();
    }


}
