/*
 * Fills each attachment row with its file name and one indicator picked by uploadStatus; reupload
 * and delete taps go to the child click listener.
 */
package com.rs.dhb.order.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.upload.OrderUploadBean

class OrderAddAttachmentAdapter : BaseQuickAdapter<OrderUploadBean, BaseViewHolder>(R.layout.item_order_add_attachment) {
    override fun convert(helper: BaseViewHolder, item: OrderUploadBean) {
        // Registered here so taps reach the adapter's item-child click listener.
        helper.addOnClickListener(R.id.tvReupload, R.id.imgViewDelete)
        helper.setText(R.id.tvFileName, item.fileName)
        helper.setVisible(R.id.tvReupload, item.uploadStatus == 3)
        // setGone shows a view on true and removes it on false; any other status leaves a recycled
        // row's indicators as they were.
        when (item.uploadStatus) {
            1 -> {
                helper.setGone(R.id.imgViewUploadSuccess, false)
                helper.setGone(R.id.imgViewUploadFail, false)
                helper.setGone(R.id.progressBar, true)
            }
            2 -> {
                helper.setGone(R.id.imgViewUploadSuccess, true)
                helper.setGone(R.id.imgViewUploadFail, false)
                helper.setGone(R.id.progressBar, false)
            }
            3 -> {
                helper.setGone(R.id.imgViewUploadSuccess, false)
                helper.setGone(R.id.imgViewUploadFail, true)
                helper.setGone(R.id.progressBar, false)
            }
        }
    }

}
