/*
 * click() installs a ClickHandler so a view's lambda receives the view typed as its own class.
 */
package app.util

import android.view.View

class ClickHandler<T : View>(val action: (T) -> Unit) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        action.invoke(view as T)
    }
}

fun <T : View> T.click(action: (T) -> Unit) = setOnClickListener(ClickHandler(action))
