/*
 * Holds MainRepository for screens; adds no state or methods.
 */
package com.wx.calendar.lightand.vm

import app.repository.MainRepository
import com.wx.calendar.lightand.vm.base.QHBaseViewModel

class QHMainViewModel(val mainRepository: MainRepository) : QHBaseViewModel()
