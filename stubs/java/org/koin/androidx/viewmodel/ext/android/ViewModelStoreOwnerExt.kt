// Stand-in for koin-android's getViewModel (not served as a jar), on the real koin-core 2.2.3: the
// owner's ViewModelStore keeps one instance per class, made by Koin the first time.
package org.koin.androidx.viewmodel.ext.android

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.context.GlobalContext
import kotlin.reflect.KClass

fun <T : ViewModel> ViewModelStoreOwner.getViewModel(clazz: KClass<T>): T {
    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + clazz.java.name
    @Suppress("UNCHECKED_CAST")
    (viewModelStore.get(key) as T?)?.let { return it }
    val viewModel = GlobalContext.get().get(clazz, null, null)
    viewModelStore.put(key, viewModel)
    return viewModel
}

inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(): T = getViewModel(T::class)
