/*
 * Submits feedback for the view model, running the repository call on the IO dispatcher and
 * publishing a successful reply to its LiveData.
 */
package app.viewmodel.coroutine

import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.vm.QHFeedbackViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FeedbackViewModelSuspendLambda(
    private val viewModel: QHFeedbackViewModel,
    private val bean: FeedbackBean
) {


    suspend operator fun invoke() {
        val data = withContext(Dispatchers.IO) {
            viewModel.feedbackRepository.feedback(bean)
        }
        // Only a Success result updates the LiveData. An error result is dropped, so observers
        // receive nothing for it.
        if (data is ResultData.Success) {
            viewModel.feedbackLiveData.postValue(data.data)
        }
    }
}
