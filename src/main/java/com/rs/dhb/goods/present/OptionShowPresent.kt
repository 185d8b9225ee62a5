/*
 * Contract for presenters that render goods options into a parent view: bindView supplies the data
 * and the click listener, and refershView redraws.
 */
package com.rs.dhb.goods.present

import android.view.View
import com.rs.dhb.goods.view.OptionItemClickView
import com.rs.dhb.goods.model.NOptionsResult

interface OptionShowPresent {
    fun bindView(parent:View, optionData: NOptionsResult.NOptionsData?, listener: OptionItemClickView?)
    fun refershView()
}
