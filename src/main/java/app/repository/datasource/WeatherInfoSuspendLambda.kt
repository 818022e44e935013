/*
 * Captures request headers and parameters so that invoking the object fetches weather through the
 * remote data source with exactly those maps.
 */
package app.repository.datasource

import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.bean.weather.Weather

class WeatherInfoSuspendLambda(
    private val zsRemoteDataSource: ZSRemoteDataSource,
    private val headers: MutableMap<String, Any?>,
    private val map: MutableMap<String, Any?>
) {
    suspend operator fun invoke(): ResultData<Weather> {
        return zsRemoteDataSource.getWeather(headers, map)
    }
}
