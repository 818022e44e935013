/*
 * Captures a feedback bean and, when invoked, submits it through the remote data source and
 * returns the result.
 */
package app.repository.datasource

import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.base.ResultData

class FeedbackSuspendLambda(
    private val zsRemoteDataSource: ZSRemoteDataSource,
    private val bean: FeedbackBean
) {
    suspend operator fun invoke(): ResultData<String> {
        return zsRemoteDataSource.requestFeedback(bean)
    }
}
