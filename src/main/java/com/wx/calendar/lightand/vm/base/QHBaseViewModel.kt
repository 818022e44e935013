package com.wx.calendar.lightand.vm.base

import androidx.lifecycle.ViewModel

/**
 * Base of the app's view models.
 */
open class QHBaseViewModel : ViewModel()
