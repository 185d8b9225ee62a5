/*
 * Shows the first-level options of a multi-option goods dialog as a list and keeps exactly one of
 * them marked as selected. bindView stores the listener and the data, selects the first option,
 * then finds the RecyclerView and attaches the adapter. Each row click goes through
 * callBackOptionClick, which clears every isSelect flag, sets the clicked option's flag, tells the
 * listener and redraws the list. Each row shows the option name, styled by its selection state,
 * and a count badge. Subclasses can replace the adapter, the view lookup and the layout manager
 * through the open methods.
 */
package com.rs.dhb.goods.present

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.goods.view.OptionItemClickView
import com.rs.dhb.goods.model.NOptionsResult
import com.rs.dhb.utils.CommonUtil

open class HorizontalGoodsMultiDialogOptionShowPresent : OptionShowPresent {

    open var mOptionData: NOptionsResult.NOptionsData? = null
    var mFirstOption: List<NOptionsResult.FirstOption>? = null
    private var mListener: OptionItemClickView? = null
    private var mAdapter: BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder>? = null
    private var mRecycleView: RecyclerView? = null

    /**
     * The layout manager and the adapter both come from the overridable hooks. A row click is
     * passed on with its adapter position, so rows must stay in the same order as mFirstOption.
     */
    private fun setAdapter() {
        val context = mRecycleView?.context
        mRecycleView?.layoutManager = getLinearLayoutManager(context)
        mAdapter = getAdapter()
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                callBackOptionClick(position)
            }
        })

        mRecycleView?.adapter = mAdapter
    }

    /**
     * The count comes from getOptionNum against the current option data. A count of zero or less
     * makes the badge INVISIBLE rather than GONE, so the row keeps its layout size.
     */
    private fun setCountTvViewData(option: NOptionsResult.FirstOption, holder: BaseViewHolder) {
        val carCount = option.getOptionNum(mOptionData)
        val countTv = holder.getView<TextView>(R.id.countTv)
        countTv.text = CommonUtil.roundBySystemNoZeroEnd(carCount.toString())
        if (carCount > 0) {
            countTv.visibility = View.VISIBLE
        } else {
            countTv.visibility = View.INVISIBLE
        }

    }

    /**
     * Row 0 uses drawable backgrounds, and every other row uses plain colours. A selected row gets
     * a white or selected background and the darker text colour. An unselected row gets
     * default_bg1 or the default drawable and the lighter text colour.
     */
    private fun setOptionNameViewData(holder: BaseViewHolder, option: NOptionsResult.FirstOption) {
        val position = holder.adapterPosition
        val optionLl = holder.getView<View>(R.id.optionLl)

        val optionName = holder.getView<TextView>(R.id.optionName)
        optionName.text = option.options_name
        if (option.isSelect) {
            if (position == 0) {
                optionLl.setBackgroundDrawable(optionName.resources.getDrawable(R.drawable.bg_horizontal_goods_option_select))
            } else optionLl.setBackgroundColor(Color.WHITE)
            optionName.setTextColor(optionName.resources.getColor(R.color.color_black_ff333333))
        } else {
            if (position == 0)
                optionLl.setBackgroundDrawable(optionName.resources.getDrawable(R.drawable.bg_horizontal_goods_option_default))
            else
                optionLl.setBackgroundColor(optionName.resources.getColor(R.color.default_bg1))
            optionName.setTextColor(optionName.resources.getColor(R.color.color_black_ff666666))
        }
    }

    override fun bindView(pView:View, optionData: NOptionsResult.NOptionsData?, listener: OptionItemClickView?) {
        mListener = listener
        mOptionData = optionData
        mFirstOption = optionData?.first_option

        // If first_option is null or empty, no option is selected and the RecyclerView is left
        // unchanged.
        mFirstOption?.let {
            if (it.size > 0) {
                // This runs before mRecycleView and mAdapter are set, so the scroll and the notify
                // calls do nothing here. The listener still receives the first option, and the
                // adapter created next draws it as already selected.
                callBackOptionClick(0)
                mRecycleView = initView(pView)
                mRecycleView?.visibility = View.VISIBLE
                setAdapter()
            }
        }
    }


    /**
     * Redraws every row, for example after the counts behind getOptionNum have changed.
     */
    override fun refershView() {
        mAdapter?.notifyDataSetChanged()
    }

    /**
     * position must be a valid index into mFirstOption. A null list makes the !! below throw, and
     * an index out of range throws from get.
     */
    fun callBackOptionClick(position: Int) {
        mRecycleView?.smoothScrollToPosition(position)
        val chooseOption = mFirstOption?.get(position)

        mFirstOption?.forEach {
            it.isSelect = false
        }
        chooseOption!!.isSelect = true

        mListener?.onFirstOptionSelected(chooseOption)

        mAdapter?.notifyDataSetChanged()
    }

    /**
     * The adapter is built over mFirstOption. Selection is stored on the option objects
     * themselves, so the row drawing reads the isSelect flags that callBackOptionClick sets.
     */
    open fun getAdapter(): BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder> {
        return object : BaseQuickAdapter<NOptionsResult.FirstOption, BaseViewHolder>(R.layout.layout_horizontal_goods_multi_dialog_option, mFirstOption) {
            override fun convert(helper: BaseViewHolder, item: NOptionsResult.FirstOption) {
                setOptionNameViewData(helper, item)
                setCountTvViewData(item, helper)
            }
        }
    }


    open fun initView(pView:View):RecyclerView{
        return pView.findViewById(R.id.horizontalOptionRv)
    }


    open fun getLinearLayoutManager(context: Context?): RecyclerView.LayoutManager?{
        return LinearLayoutManager(context)
    }
}
