// Stand-in for the HeyTap (OPPO) OpenID SDK's service client, which this tree names app.sdk.ouid.OuidHolder
// (the SDK is not served, and no com.heytap.openid service runs here): it never connects, and has no id to give.
package app.sdk.ouid

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

class OuidHolder {
    @JvmField
    var service: IBinder? = null

    @JvmField
    val lock = Any()

    @JvmField
    val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {}
        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    fun getId(context: Context, type: String): String = ""

    object Singleton {
        @JvmField
        val instance = OuidHolder()
    }
}
