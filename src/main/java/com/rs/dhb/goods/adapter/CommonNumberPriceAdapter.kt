/*
 * Fills each row of a quantity-price tier list with the tier's start quantity behind a comparison
 * symbol, its price, the base unit as a suffix and a struck-through unit price. BaseQuickAdapter
 * calls convert once per visible row, and convert asks getPriceStartSymbo which symbol goes in
 * front of the start value.
 */
package com.rs.dhb.goods.adapter

import android.graphics.Paint
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.goods.model.NOptionsResult
import com.rsung.dhbplugin.number.NumberUtils

/**
* 数量价格梯度的适配器
 * @property baseUnits 基本单位
* */
class CommonNumberPriceAdapter(layoutResId: Int, data: List<NOptionsResult.NumberPrice>?, private var baseUnits:String)
    : BaseQuickAdapter<NOptionsResult.NumberPrice, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: NOptionsResult.NumberPrice?) {
        helper?.getView<TextView>(R.id.m1_num)?.text = "${getPriceStartSymbo(item)}${item?.start}"
        helper?.getView<TextView>(R.id.m1_priceV)?.text = item?.price
        helper?.getView<TextView>(R.id.m1_unitV)?.text = " /$baseUnits"
        helper?.getView<TextView>(R.id.m1_oldPrice)?.text = item?.unit_price
        helper?.getView<TextView>(R.id.m1_oldPrice)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
    }


    /**
     * 获得价格梯度起始值前的符号
     * */
    private fun getPriceStartSymbo(item:NOptionsResult.NumberPrice?): String {
        // The symbol depends only on the parsed start: a start of "0" shows ">0", while "5" shows
        // "≥5".
        val startNum=NumberUtils.toInt(item?.start)
        if(startNum==0)
            return ">"
        else
            return "≥"
    }
}
