@file:JvmName("TipTextBinder")

package com.rs.dhb.goods.binding

import android.view.View
import android.widget.TextView
import com.rs.dhb.goods.model.GoodsItem
import com.rs.dhb.goods.model.NGoodsDetailResult

/**
 * Bind specialTipMsg to a TextView. Shows for non-multiple items,
 * hides for multiple items or when the message is empty.
 */
fun bindSpecialTip(tvSpecialTip: TextView, item: GoodsItem) {
    val msg = item.specialTipMsg
    // The tip shows only when the message is non-empty and the item is not multiple. Otherwise it
    // is hidden.
    if ((!msg.isNullOrEmpty()) && !item.isMultiple) {
        tvSpecialTip.visibility = View.VISIBLE
        tvSpecialTip.text = msg
    } else {
        tvSpecialTip.visibility = View.GONE
    }
}

/**
 * Bind promotion_limit_msg to a TextView. Same visibility rule as
 * specialTipMsg but reads from NGoodsDetailData instead of GoodsItem.
 */
fun bindPromotionLimit(tvLimit: TextView, data: NGoodsDetailResult.NGoodsDetailData) {
    val msg = data.promotion_limit_msg
    // Same rule as bindSpecialTip, using isMulti from the detail data.
    if ((!msg.isNullOrEmpty()) && !data.isMulti) {
        tvLimit.visibility = View.VISIBLE
        tvLimit.text = msg
    } else {
        tvLimit.visibility = View.GONE
    }
}
