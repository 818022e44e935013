/*
 * Declares the Koin dependency graph: one shared remote data source feeds the repositories as
 * singletons, and view models are built from those repositories. Both modules are exported
 * together as definitions.
 */
package app.di.factory

import app.repository.FeedbackRepository
import app.repository.MainRepository
import app.repository.SplashRepository
import app.repository.WeatherRepository
import app.repository.datasource.ZSRemoteDataSource
import com.wx.calendar.lightand.vm.QHFeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {

    /**
     * 单例
     */
    val singleDefinition = module {
        /**Koin Repository*/
        single { ZSRemoteDataSource() }
        single(definition = FeedbackRepositoryFactory)
        // get<ZSRemoteDataSource>() resolves the single instance declared above, so the Splash,
        // Main and Weather repositories all share one data source.
        single { SplashRepository(get<ZSRemoteDataSource>()) }
        single { MainRepository(get<ZSRemoteDataSource>()) }
        single { WeatherRepository(get<ZSRemoteDataSource>()) }
    }

    /**
     * 生产型
     */
    val factoryDefinition = module {
        /*KOIN Viewmodel*/
        viewModel { QHFeedbackViewModel(get<FeedbackRepository>()) }
        viewModel(definition = SplashViewModelFactory)
        viewModel(definition = MainViewModelFactory)
        viewModel(definition = WeatherViewModelFactory)
    }

    /**
     * Both modules must be loaded together, because the view models resolve repositories that only
     * singleDefinition declares.
     */
    val definitions = listOf<Module>(factoryDefinition, singleDefinition)

}
