/*
 * A singleton dismiss listener whose onDismiss does nothing when a dialog closes.
 */
package com.wx.calendar.lightand.ui.home

import android.content.DialogInterface

object DialogEndDismissListener :
        DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
    }
}
