/*
 * Fetches weather for the view model on the IO dispatcher and publishes the outcome to one
 * LiveData, which carries either Weather data or an exception.
 */
package app.viewmodel.coroutine

import com.wx.calendar.lightand.bean.base.ResultData
import com.wx.calendar.lightand.bean.weather.Weather
import com.wx.calendar.lightand.vm.QHWeatherViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class WeatherInfoViewModelSuspendLambda(
    private val viewModel: QHWeatherViewModel,
    private val headers: MutableMap<String, Any?>,
    private val map: MutableMap<String, Any?>
) {
    suspend operator fun invoke() {
        val data = withContext(Dispatchers.IO) {
            viewModel.weatherRepository.getWeatherInfo(headers, map)
        }
        if (data is ResultData.Success) {
            // A success with a null payload is turned into an IOException, so observers get an
            // exception instead of a null value.
            if (data.data == null) {
                viewModel.weatherLiveData.postValue(IOException("Failed to get data"))
            } else viewModel.weatherLiveData.postValue(data.data)
        } else if (data is ResultData.Error) {
            viewModel.weatherLiveData.postValue(data.exception)
        }
    }
}
