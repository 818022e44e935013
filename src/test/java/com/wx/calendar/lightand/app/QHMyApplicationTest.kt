package com.wx.calendar.lightand.app

import com.wx.calendar.lightand.vm.QHFeedbackViewModel
import com.wx.calendar.lightand.vm.QHMainViewModel
import com.wx.calendar.lightand.vm.QHSplashViewModel
import com.wx.calendar.lightand.vm.QHWeatherViewModel
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QHMyApplicationTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startsAndKoinGivesEachViewModel() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, QHMyApplication.CONTEXT)
        val koin = GlobalContext.get()
        for (type in listOf(QHFeedbackViewModel::class, QHSplashViewModel::class, QHMainViewModel::class, QHWeatherViewModel::class)) {
            assertNotNull(koin.get(type, null, null))
        }
    }
}
