package com.rs.dhb.pay.activity;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 支付完成
 */
public class PayFinishNewActivity extends DHBActivity {
}
