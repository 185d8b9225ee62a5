/*
 * Answers yes/no and string questions from the client config held in DhbApplication.config. Most
 * checks compare a field with "T" or "F", and a null config or field at any level gives false.
 * canAutoPaySelfPrepay combines three of these checks, and the selling-price lookup parses a JSON
 * field map.
 */
package com.rs.dhb.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.rs.dhb.base.app.AppFlags
import com.rs.dhb.base.app.DhbApplication

/**
 * @Description:    客户端配置中 "T"/"F" 开关相关的公共判断
 */
object AppConfigChecks {
    /**
     * 判断是否开启了提交订单后自动预付款
     */
    @JvmStatic
    fun isSelfPrepayAutoPay(): Boolean {
        return "T" == DhbApplication.config?.order_set?.client_prepay_self_submit_order_auto_pay
    }

    /**
     * 判断是否展示联系客服
     */
    @JvmStatic
    fun isShowContactCustomerService(): Boolean {
        return "T" == DhbApplication.config?.company_feature?.is_show_contact_customer_service
    }

    /**
     * 判断是否是预付款
     */
    @JvmStatic
    fun isPrepaidClearing(): Boolean {
        return getClearingForm() == "prepaid"
    }

    @JvmStatic
    fun canAutoPaySelfPrepay(): Boolean {
        // Auto pay needs the config switch on, a clearing form equal to "prepaid", and
        // AppFlags.autoPayBlocked false.
        return isSelfPrepayAutoPay() && isPrepaidClearing() && !AppFlags.autoPayBlocked
    }

    /**
     * 是否显示 IM分栏、联系我们功能
     */
    @JvmStatic
    fun isImOrContactEnabled(): Boolean {
        return CommonUtil.isOpenIM() || isShowContactCustomerService()
    }
    /**
     * 是否需要开票
     */
    @JvmStatic
    fun isInvoiceRequired(): Boolean {
        return DhbApplication.config?.order_set?.invoice_required == "T"
    }

    /**
     * 隐藏协同订单功能
     */
    @JvmStatic
    fun isCollaboratorOrderHidden(): Boolean {
        return DhbApplication.config?.collaborator_set?.client_view_collaborator_order == "F"
    }

    /**
     * 结算方式
     */
    @JvmStatic
    fun getClearingForm(): String? {
        return DhbApplication.config?.clearing_form
    }

    /**
     * company_id
     */
    @JvmStatic
    fun getCompanyId(): String? {
        return DhbApplication.config?.company_id
    }

    /**
     * 是否是上下布局
     */
    @JvmStatic
    fun isMultiShowModeUpDown(): Boolean {
        // equals on a nullable String returns false when the left side is null, so a missing
        // setting gives false instead of throwing.
        return DhbApplication.config?.goods_set?.client_goods_multi_show_mode.equals("upDownLayout")
    }

    /**
     * min_order_all 是否为 "T"
     */
    @JvmStatic
    fun isMinOrderAll(): Boolean {
        return DhbApplication.config?.order_set?.min_order_all.equals("T")
    }

    /**
     * 是否需要填写客户信息
     */
    @JvmStatic
    fun isCustomerInfoRequired(): Boolean {
        val require = "T" == DhbApplication.config?.open_set?.require_customer_info
        val name = DhbApplication.config?.client_name
        // A name counts as empty when it is null, "", or the placeholder "未设置". With require "T"
        // and name null, the result is true.
        val empty = TextUtils.isEmpty(name) || name.equals("未设置")
        return require && empty
    }

    /**
     * 获取字段映射中的售价名称
     */
    @JvmStatic
    fun getSellingPriceName(): String {
        try {
            // field_map holds a JSON object string. Only its "selling_price_name" entry is read.
            // For example, {"selling_price_name":"批发价"} returns "批发价".
            if (null != DhbApplication.config?.goods_set?.field_map) {
                @Suppress("UNCHECKED_CAST")
                val fieldMap =
                    JSON.parseObject(DhbApplication.config?.goods_set?.field_map, MutableMap::class.java)
                        as Map<String, Any?>
                // A missing key gives the empty string.
                val name: String = fieldMap.get("selling_price_name")?.toString() ?: ""
                // An empty name falls through to the final return "", the same as a missing map.
                if (!TextUtils.isEmpty(name)) {
                    return name
                }
            }
        } catch (e: Exception) {
            // A parse error is only printed, and the method then returns "".
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 获取商品售价映射
     */
    @JvmStatic
    fun getSellPrice(): String {
        try {
            // The null check and the return read the config twice.
            if (null != DhbApplication.config?.goods_set?.sell_price) {
                return DhbApplication.config?.goods_set?.sell_price!!
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    @JvmStatic
    fun isFeatureDisabled(): Boolean {
        // Returns false in every case.
        return false
    }
}
