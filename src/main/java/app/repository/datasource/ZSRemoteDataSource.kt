/*
 * Performs the weather and feedback network calls and turns each raw response into a ResultData.
 * Code 200 counts as success, and anything else becomes an error wrapping an IOException.
 */
package app.repository.datasource

import android.util.Log
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.bean.weather.Weather
import java.io.IOException

class ZSRemoteDataSource {

    suspend  fun getWeather(headers: Map<String, Any?>, map: Map<String, Any?>): ResultData<Weather> {
        val api = HXRetrofitClient(1).service
        val result = api.postWeatherInfo(headers, map)
        // Logs the response code before the outcome is decided, so non-200 replies also show up in
        // the log.
        Log.e("天气数据","获取数据"+result.code)
        // Only code 200 is success. The payload is passed through even when it is null, and the
        // weather view model handles that case separately.
        return if (result.code == 200) {
            ResultData.Success(result.data)
        } else {
            ResultData.Error(IOException("Failed to get weather" + result.message))
        }
    }

    /**
     * 请求反馈
     */
    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val api = HXRetrofitClient(1).service
        // Uses the same success rule as getWeather, but no response code is logged here.
        val result = api.getFeedResult(bean)
        return if (result.code == 200) {
            ResultData.Success(result.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback" + result.message))
        }
    }

}
