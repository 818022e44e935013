/*
 * Koin calls this definition to build a FeedbackRepository, resolving its ZSRemoteDataSource from
 * the current scope by class alone, with no qualifier and no parameters.
 */
package app.di.factory

import app.repository.FeedbackRepository
import app.repository.datasource.ZSRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FeedbackRepositoryFactory : (Scope, DefinitionParameters) -> FeedbackRepository {
    /**
     * @return the created instance
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FeedbackRepository {
        return FeedbackRepository(
            scope.get(
                ZSRemoteDataSource::class, null, null
            )
        )
    }

}
