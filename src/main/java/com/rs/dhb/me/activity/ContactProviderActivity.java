/*
 * Contact-customer-service screen with a static launcher.
 */
package com.rs.dhb.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 联系客服
 */
public class ContactProviderActivity extends DHBActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactProviderActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
