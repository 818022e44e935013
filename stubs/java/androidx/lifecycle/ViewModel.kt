// Stand-in for lifecycle-viewmodel-ktx's viewModelScope: a main-thread scope cancelled when the
// view model is cleared.
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import java.io.Closeable
import kotlin.coroutines.CoroutineContext

private class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {
    override fun close() = coroutineContext.cancel()
}

val ViewModel.viewModelScope: CoroutineScope
    get() = tags.getOrPut("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY") {
        // The library builds this scope on Dispatchers.Main.immediate; this stub uses plain
        // Dispatchers.Main.
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main)
    } as CoroutineScope
