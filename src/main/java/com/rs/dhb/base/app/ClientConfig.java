/*
 * Plain data holder for the ordering-side configuration, grouped into nested sections whose fields
 * are all strings rather than booleans or numbers.
 */
package com.rs.dhb.base.app;

/**
 * 订货端系统配置，"T"/"F" 为开关
 */
public class ClientConfig {
    public OrderSet order_set;
    public CompanyFeature company_feature;
    public CollaboratorSet collaborator_set;
    public GoodsSet goods_set;
    public OpenSet open_set;
    public String clearing_form;
    public String company_id;
    public String client_name;

    public static class OrderSet {
        public String client_prepay_self_submit_order_auto_pay;
        public String invoice_required;
        public String min_order_all;
    }

    public static class CompanyFeature {
        public String is_show_contact_customer_service;
        /**
         * CommonUtil.isOpenIM treats only the exact string "T" as on. A null value, any other
         * text, or a missing config or company_feature section all count as off.
         */
        public String is_open_im;
    }

    public static class CollaboratorSet {
        public String client_view_collaborator_order;
    }

    public static class GoodsSet {
        public String client_goods_multi_show_mode;
        public String field_map;
        public String sell_price;
    }

    public static class OpenSet {
        public String require_customer_info;
    }
}
