/*
 * Print template settings screen that, when created, reads its company id, order id and entry
 * point from the extras of the intent that launched it.
 */
package rs.dhb.manager.me.activity;

import android.os.Bundle;

import com.rs.dhb.base.activity.DHBActivity;

import rs.dhb.manager.order.model.PrintComefromType;

/**
 * 打印模板设置页：按公司、单据和来源(销售订单/销售退单)设置打印内容
 */
public class MPrintContentSettingActivity extends DHBActivity {

    private String companyId;
    private String ordersId;
    private PrintComefromType comeFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        companyId = getIntent().getStringExtra("company_id");
        ordersId = getIntent().getStringExtra("orders_id");
        // getSerializableExtra returns null when "come_from" is absent, so comeFrom may be null; a
        // value of another type would throw ClassCastException at this cast.
        comeFrom = (PrintComefromType) getIntent().getSerializableExtra("come_from");
    }
}
