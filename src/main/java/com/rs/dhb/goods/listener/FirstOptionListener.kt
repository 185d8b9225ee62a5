/*
 * Contract through which a selected first option is handed to an implementer.
 */
package com.rs.dhb.goods.listener

import com.rs.dhb.goods.model.NOptionsResult

/**
 * Receives a [NOptionsResult.FirstOption].
 */
interface FirstOptionListener {
    fun onFirstOptionSelected(firstOption: NOptionsResult.FirstOption)
}
