/*
 * Fetches weather data through the remote data source and returns it wrapped in ResultData via
 * safeApiCall.
 */
package app.repository

import app.repository.datasource.ZSRemoteDataSource
import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.bean.weather.Weather
import com.wx.calendar.lightand.util.safeApiCall

class WeatherRepository(private val weatherRemoteTDataSource: ZSRemoteDataSource) {

    /**
     * headers and map are passed unchanged to getWeather, and this method adds nothing to them and
     * checks neither.
     */
    suspend fun getWeatherInfo(
        headers: Map<String, Any?>,
        map: Map<String, Any?>
    ): ResultData<Weather> {
        return safeApiCall(call = {
            weatherRemoteTDataSource.getWeather(
                headers,
                map
            )
        })
    }

}
