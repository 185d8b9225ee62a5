/*
 * Parameter object for opening the payment-finished screen. Each setter returns this, so values
 * can be chained in one expression, and every field is a string that stays null until set.
 */
package com.rs.dhb.pay.model;

/**
 * 打开支付完成页的参数
 */
public class PayFinishJumpModel {
    private String type;
    private String method;
    private String company_id;
    private String pre_pay_orders_id;
    /**
     * Kept as text, so no numeric formatting or rounding happens here.
     */
    private String money;

    public String getType() {
        return type;
    }

    public PayFinishJumpModel setType(String type) {
        this.type = type;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public PayFinishJumpModel setMethod(String method) {
        this.method = method;
        return this;
    }

    public String getCompany_id() {
        return company_id;
    }

    public PayFinishJumpModel setCompany_id(String company_id) {
        this.company_id = company_id;
        return this;
    }

    public String getPre_pay_orders_id() {
        return pre_pay_orders_id;
    }

    public PayFinishJumpModel setPre_pay_orders_id(String pre_pay_orders_id) {
        this.pre_pay_orders_id = pre_pay_orders_id;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public PayFinishJumpModel setMoney(String money) {
        this.money = money;
        return this;
    }
}
