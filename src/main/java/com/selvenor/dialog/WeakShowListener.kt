/*
 * Holds a show listener only through a weak reference, so the dialog does not keep it reachable.
 * Once the listener is collected, onShow does nothing.
 */
package com.selvenor.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

/**
 * @描述：OnShowListener的弱引用
 */
class WeakShowListener (listener:DialogInterface.OnShowListener?) :DialogInterface.OnShowListener{

    private val listenerRef = WeakReference(listener)

    override fun onShow(di: DialogInterface?) {
        listenerRef.get()?.onShow(di)
    }
}
