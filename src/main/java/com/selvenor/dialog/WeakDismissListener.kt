/*
 * Holds a dismiss listener only through a weak reference, so the dialog does not keep it
 * reachable. Once the listener is collected, onDismiss does nothing.
 */
package com.selvenor.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

/**
 * @描述：OnDismissListener的弱引用
 */
class WeakDismissListener (listener: DialogInterface.OnDismissListener?) : DialogInterface.OnDismissListener {

    private val listenerRef = WeakReference(listener)

    override fun onDismiss(di: DialogInterface?) {
        listenerRef.get()?.onDismiss(di)
    }
}
