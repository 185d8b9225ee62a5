/*
 * Shows a messages screen. onCreate binds the header, sets its title and back button, and on a
 * fresh start places a MessageFragment into R.id.fragment through switchFragment. After recreation
 * the fragment manager restores the fragment itself, so none is added again.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.dhb.R;
import com.rs.dhb.message.activity.MessageFragment;

/**
 * 消息
 */
public class ContainerActivity extends DHBActivity implements View.OnClickListener {
    @BindView(R.id.company_info_title)
    TextView titleV;
    @BindView(R.id.ibtn_back)
    ImageButton backBtn;

    private Fragment currentFragment;

    private void initViews() {
        backBtn.setOnClickListener(this);
        titleV.setText("消息");
    }

    /**
     * The first call adds the fragment. Later calls hide the current fragment and either add the
     * new one or show it if it is already added. Passing the current fragment again changes
     * nothing but still reassigns currentFragment.
     */
    private void switchFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment == null) {
            ft.add(R.id.fragment, fragment).commit();

        } else if (currentFragment != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.fragment, fragment).commit();
            } else {
                ft.hide(currentFragment).show(fragment).commit();
            }

        }

        currentFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        ButterKnife.bind(this);
        initViews();
        if (savedInstanceState == null) {
            switchFragment(new MessageFragment());
        }
    }
}
