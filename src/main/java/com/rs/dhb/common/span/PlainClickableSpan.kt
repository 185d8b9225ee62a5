package com.rs.dhb.common.span

import android.text.style.ClickableSpan
import android.view.View

/**
 * A [ClickableSpan] with a no-op [onClick].
 */
open class PlainClickableSpan : ClickableSpan() {
    /**
     * Subclasses override onClick or only the text styling.
     */
    override fun onClick(widget: View) {
        // no-op
    }
}
