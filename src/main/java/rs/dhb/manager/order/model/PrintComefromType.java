/*
 * Being an enum, each value can travel in an Intent as a Serializable extra and be compared by
 * identity.
 */
package rs.dhb.manager.order.model;

/**
 * 打印设置的来源：订单详情、退单详情，或从设置页进入
 */
public enum PrintComefromType {
    Come_From_MOrder_Detail,
    Come_From_MReturn_Order_Detail,
    Come_From_Print_Setting
}
