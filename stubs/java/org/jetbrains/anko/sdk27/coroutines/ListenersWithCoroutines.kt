// Stand-in for Anko sdk27-coroutines (org.jetbrains.anko.sdk27.coroutines, ListenersWithCoroutines.kt): a RadioGroup check-change handler run as a coroutine in the given context.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.RadioGroup
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
fun RadioGroup.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit
) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) { handler(group, checkedId) }
    }
}
