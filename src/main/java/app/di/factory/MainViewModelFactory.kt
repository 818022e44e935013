/*
 * Builds QHMainViewModel from a MainRepository resolved in the calling scope without qualifier or
 * parameters, so that repository must be declared in the same Koin graph.
 */
package app.di.factory

import app.repository.MainRepository
import com.wx.calendar.lightand.vm.QHMainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainViewModelFactory : (Scope, DefinitionParameters) -> QHMainViewModel {
    /**
     * @return the created instance
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QHMainViewModel {
        return QHMainViewModel(
            scope.get(
                MainRepository::class, null, null
            )
        )
    }
}
