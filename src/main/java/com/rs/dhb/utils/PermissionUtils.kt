/*
 * Reads yes/no settings from MHomeActivity.managerSystemInfo. Each returns true only when the
 * field is exactly "T", and a null info or nested object gives false.
 */
package com.rs.dhb.utils

import rs.dhb.manager.home.activity.MHomeActivity

/**
 * @Description:    管理端系统设置相关的公共判断
 */
object PermissionUtils {
    @JvmStatic
    fun hasCostPricePermission(): Boolean {
        return "T" == MHomeActivity.managerSystemInfo?.has_permission_lists?.has_goods_cost_price_permission
    }

    /**
     * 判断结算方式是否为"自动预付"
     * @param clearingFormCn 结算方式中文名
     */
    @JvmStatic
    fun isAutoPayClearing(clearingFormCn: String): Boolean {
        // Both parts must hold. For example, "预付款" with auto pay "T" gives true, while "货到付款"
        // gives false whatever the setting is.
        return clearingFormCn.startsWith("预付") && isAutoPayOnSubmit()
    }

    /**
     * 判断是否需要在提交时自动预付
     */
    @JvmStatic
    fun isAutoPayOnSubmit(): Boolean {
        return "T" == MHomeActivity.managerSystemInfo?.order_set?.client_prepay_admin_submit_order_auto_pay
    }

    /**
     * 判断是否允许设置送货日期（T=开启）
     */
    @JvmStatic
    fun isDeliveryDateEnabled(): Boolean {
        return "T" == MHomeActivity.managerSystemInfo?.order_set?.delivery_date
    }
}
