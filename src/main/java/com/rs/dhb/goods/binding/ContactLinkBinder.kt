@file:JvmName("ContactLinkBinder")

package com.rs.dhb.goods.binding

import android.view.View
import com.rs.dhb.me.activity.ContactProviderActivity
import com.rs.dhb.utils.AppConfigChecks
import com.rs.dhb.utils.SkinManager

/**
 * Set the contact-customer-service link: shows/hides the view and
 * sets a click handler to open ContactProviderActivity.
 */
fun bindContactLink(contactLink: View?) {
    if (contactLink == null) return
    // The config check is read again on each bind, so a rebind picks up a changed setting.
    if (AppConfigChecks.isShowContactCustomerService()) {
        val context = contactLink.context
        contactLink.visibility = View.VISIBLE
        // The click handler uses the view's own context captured at bind time.
        contactLink.setOnClickListener { ContactProviderActivity.start(context) }
    } else {
        contactLink.visibility = View.GONE
    }
}

/**
 * Skin-aware variant: applies the drawable background, then delegates
 * to bindContactLink for visibility and click handling.
 */
fun bindSkinContactLink(contactLink: View?) {
    if (contactLink == null) return
    if (AppConfigChecks.isShowContactCustomerService()) {
        // The skin background is applied only when the link is shown. bindContactLink then checks
        // the config again and sets visibility and the click handler.
        contactLink.background = SkinManager.getInstance().drawables["skin_bottom_round_rect"]
        bindContactLink(contactLink)
    } else {
        contactLink.visibility = View.GONE
    }
}
