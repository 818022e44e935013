// Stand-in for vivo's identifier client (IdentifierIdClient, as bundled in the MSA OAID SDK) and its content observer,
// which this tree names app.sdk.provider.OaidProvider / IdProviderObserver (not served; no vivo id service runs here):
// the device does not support OAID, so there is never an id.
package app.sdk.provider

import android.content.Context
import android.database.ContentObserver
import android.os.Handler

class OaidProvider private constructor() {

    fun requestId(type: Int, packageName: String?) {}

    companion object {
        @JvmField
        var supported = false

        @JvmField
        var oaid: String? = null

        @JvmField
        var observer: IdProviderObserver? = null

        @JvmField
        var handler: Handler? = null

        lateinit var appContext: Context

        private val instance = OaidProvider()

        @JvmStatic
        fun getInstance(context: Context): OaidProvider? {
            appContext = context.applicationContext ?: context
            return instance
        }
    }
}

class IdProviderObserver(handler: Handler?, val type: Int, val packageName: String?) : ContentObserver(handler)
