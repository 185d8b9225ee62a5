package com.rs.dhb.login.activity;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * 登录
 */
public class LoginActivity extends DHBActivity {
}
