/*
 * Requests weather in viewModelScope through WeatherInfoViewModelSuspendLambda, which is given
 * this view model and the request headers and parameters. The work is cancelled when the view
 * model is cleared.
 */
package com.wx.calendar.lightand.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.repository.WeatherRepository
import app.viewmodel.coroutine.WeatherInfoViewModelSuspendLambda
import com.wx.calendar.lightand.vm.base.QHBaseViewModel
import kotlinx.coroutines.launch

class QHWeatherViewModel(val weatherRepository: WeatherRepository) : QHBaseViewModel() {
    /** A Weather, or the Exception the request ended with. */
    val weatherLiveData = MutableLiveData<Any?>()

    fun getWeatherInfo(headers: Map<String, Any?>, map: Map<String, Any?>) {
        viewModelScope.launch {
            // The lambda gets its own mutable copies, so changes it makes to them do not reach the
            // caller's maps.
            WeatherInfoViewModelSuspendLambda(this@QHWeatherViewModel, headers.toMutableMap(), map.toMutableMap())()
        }
    }
}
