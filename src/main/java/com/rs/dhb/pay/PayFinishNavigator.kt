/*
 * Builds the intent that opens the payment-finished screen. startPayFinish copies each non-null
 * field of a PayFinishJumpModel into an extra. startDepositPayFinish fills a model for a deposit
 * payment and passes it to startPayFinish, so both paths end in the same screen.
 */
package com.rs.dhb.pay

import android.app.Activity
import android.content.Intent
import com.rs.dhb.pay.activity.PayFinishNewActivity
import com.rs.dhb.pay.model.PayFinishJumpModel
import com.rs.dhb.pay.model.PayType
import com.rs.dhb.utils.AppConfigChecks

/**
 * 打开支付完成页，并传递支付相关参数。
 */
object PayFinishNavigator {
    fun startPayFinish(activity: Activity, model: PayFinishJumpModel?) {
        // A null model opens nothing. A model whose fields are all null still opens the screen,
        // just with no extras.
        if (model == null) return
        val intent = Intent(activity, PayFinishNewActivity::class.java)
        // Each extra is added only when its field is non-null. The model field money is sent under
        // the key "paymoney".
        model.type?.let { intent.putExtra("type", it) }
        model.method?.let { intent.putExtra("method", it) }
        model.company_id?.let { intent.putExtra("company_id", it) }
        model.pre_pay_orders_id?.let { intent.putExtra("pre_pay_orders_id", it) }
        model.money?.let { intent.putExtra("paymoney", it) }
        activity.startActivity(intent)
    }

    fun startDepositPayFinish(activity: Activity, ordersId: String, money: String) {
        // Company id comes from the client config and may be null, in which case startPayFinish
        // leaves the company_id extra out.
        startPayFinish(
            activity,
            PayFinishJumpModel()
                .setType(PayType.PAY.getName())
                .setMethod(DepositPayConstants.depositPayMethod)
                .setCompany_id(AppConfigChecks.getCompanyId())
                .setPre_pay_orders_id(ordersId)
                .setMoney(money)
        )
    }
}
