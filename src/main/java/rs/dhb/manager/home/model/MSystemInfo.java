/*
 * Plain holder with two nested settings groups, permissions and order settings, whose public
 * fields stay null until something fills them.
 */
package rs.dhb.manager.home.model;

/**
 * 管理端系统设置，"T"/"F" 为开关
 */
public class MSystemInfo {
    public PermissionLists has_permission_lists;
    public OrderSet order_set;

    public static class PermissionLists {
        public String has_goods_cost_price_permission;
    }

    public static class OrderSet {
        public String client_prepay_admin_submit_order_auto_pay;
        public String delivery_date;
    }
}
