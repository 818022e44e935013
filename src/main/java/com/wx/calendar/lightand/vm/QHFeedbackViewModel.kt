/*
 * Sends a feedback bean from viewModelScope through FeedbackViewModelSuspendLambda, which is given
 * this view model. The work is cancelled when the view model is cleared.
 */
package com.wx.calendar.lightand.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.FeedbackRepository
import app.viewmodel.coroutine.FeedbackViewModelSuspendLambda
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.vm.base.QHBaseViewModel
import kotlinx.coroutines.launch

class QHFeedbackViewModel(val feedbackRepository: FeedbackRepository) : QHBaseViewModel() {
    val feedbackLiveData = MutableLiveData<String?>()

    fun sendFeedbackPack(bean: FeedbackBean) {
        viewModelScope.launch { FeedbackViewModelSuspendLambda(this@QHFeedbackViewModel, bean)() }
    }
}
