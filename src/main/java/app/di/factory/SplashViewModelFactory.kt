/*
 * Creates QHSplashViewModel with a SplashRepository looked up in the given scope. Koin resolution
 * fails there if no unqualified SplashRepository definition is registered.
 */
package app.di.factory

import app.repository.SplashRepository
import com.wx.calendar.lightand.vm.QHSplashViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SplashViewModelFactory : (Scope, DefinitionParameters) -> QHSplashViewModel {
    /**
     * @return the created instance
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QHSplashViewModel {
        return QHSplashViewModel(
            scope.get(
                SplashRepository::class, null, null
            )
        )
    }


}
