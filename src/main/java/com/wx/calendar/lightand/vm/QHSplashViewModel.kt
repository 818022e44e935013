/*
 * Holds SplashRepository for screens; adds no state or methods.
 */
package com.wx.calendar.lightand.vm

import app.repository.SplashRepository
import com.wx.calendar.lightand.vm.base.QHBaseViewModel

class QHSplashViewModel(val splashRepository: SplashRepository) : QHBaseViewModel()
