package rs.dhb.manager.home.activity;

import com.rs.dhb.base.activity.DHBActivity;

import rs.dhb.manager.home.model.MSystemInfo;

/**
 * 管理端首页
 */
public class MHomeActivity extends DHBActivity {
    /** 管理端系统设置，登录后取得 */
    public static MSystemInfo managerSystemInfo;
}
