/*
 * Sends user feedback through the remote data source and passes the request to safeApiCall, which
 * produces the ResultData returned to the caller.
 */
package app.repository

import app.repository.datasource.ZSRemoteDataSource
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.util.safeApiCall

class FeedbackRepository(private val feedbackRemoteTDataSource: ZSRemoteDataSource) {
    suspend fun feedback(bean: FeedbackBean): ResultData<String> {
        return safeApiCall(call = { feedbackRemoteTDataSource.requestFeedback(bean) })
    }
}
