/*
 * Holds a cancel listener only through a weak reference, so the dialog does not keep it reachable.
 * Once the listener is collected, onCancel does nothing.
 */
package com.selvenor.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

/**
 * @描述：OnCancelListener的弱引用
 */

class WeakCancelListener(listener: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {

    private val listenerRef = WeakReference(listener)

    override fun onCancel(di: DialogInterface?) {
        listenerRef.get()?.onCancel(di)
    }
}
