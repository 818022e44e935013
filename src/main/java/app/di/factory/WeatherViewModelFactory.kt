/*
 * Creates QHWeatherViewModel around a WeatherRepository fetched from the scope by class. The view
 * model's construction depends only on what the scope resolves.
 */
package app.di.factory

import app.repository.WeatherRepository
import com.wx.calendar.lightand.vm.QHWeatherViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WeatherViewModelFactory : (Scope, DefinitionParameters) -> QHWeatherViewModel {
    /**
     * @return the created instance
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QHWeatherViewModel {
        return QHWeatherViewModel(
            scope.get(
                WeatherRepository::class, null, null
            )
        )
    }
}
