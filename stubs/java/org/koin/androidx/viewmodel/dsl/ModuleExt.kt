// Stand-in for koin-android's viewModel DSL (not served as a jar), on the real koin-core 2.2.3:
// a view model is a factory; its owner keeps the instance (see getViewModel).
package org.koin.androidx.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = factory(qualifier, override, definition)
