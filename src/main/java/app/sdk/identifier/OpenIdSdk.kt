/*
 * Gives static entry points for reading two device identifiers, plus helpers for timing, coroutine
 * exception delivery, module building and rethrowing fatal throwables. getOuid needs initialized
 * to be true and a background thread. It binds the identity service through the OuidHolder
 * singleton's connection, waits on its lock, then asks the bound service for the id, returning an
 * empty string on failure. getOaid reads the cached OaidProvider state, requesting an id and
 * registering a content observer when nothing is cached.
 */
package app.sdk.identifier

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.RemoteException
import app.sdk.module.ModuleRegistry
import app.sdk.ouid.OuidHolder
import app.sdk.provider.IdProviderObserver
import app.sdk.provider.OaidProvider
import java.lang.reflect.Method
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.Dispatchers

object OpenIdSdk {

    /**
     * getOuid throws RuntimeException while this is false, and no code in this object sets it.
     */
    @JvmField
    var initialized = false

    @JvmField
    var oaidSupported = false
    @JvmField
    var reflectedMethod: Method? = null

    @JvmStatic
    fun getOuid(context: Context): String {
        if (OpenIdSdk.initialized) {
            val client = OuidHolder.Singleton.instance
            val applicationContext = context.applicationContext
            // Locking on the shared client lets only one caller bind or query at a time, and the
            // block's value becomes the method's result.
            return synchronized(client) {
                // This check exists because the call can block for up to three seconds.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    throw IllegalStateException("Cannot run on MainThread")
                }
                // A bind is attempted only when no service is held yet, so later calls reuse
                // client.service.
                if (client.service == null) {
                    val intent = Intent()
                    intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
                    intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
                    // If bindService returns false, there is no wait and the null check below
                    // returns "".
                    if (applicationContext.bindService(intent, client.connection, Context.BIND_AUTO_CREATE)) {
                        // wait up to three seconds for the service to connect
                        synchronized(client.lock) {
                            // wait must run while holding client.lock. It returns early only when
                            // something notifies that lock, and otherwise after the timeout.
                            try {
                                (client.lock as java.lang.Object).wait(3000L)
                            } catch (e: InterruptedException) {
                                // The interruption is only printed, and execution continues to the
                                // null check.
                                e.printStackTrace()
                            }
                        }
                    }
                    // After a timeout or a failed bind, callers get "" rather than null.
                    if (client.service == null) {
                        return@synchronized ""
                    }
                }
                try {
                    client.getId(applicationContext, "OUID")
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    ""
                }
            }
        } else {
            throw RuntimeException("SDK Need Init First!")
        }
    }

    @JvmStatic
    fun getOaid(context: Context): String? {
        // The !! throws NullPointerException if getInstance returns null.
        val provider = OaidProvider.getInstance(context)!!

        var oaid: String? = null
        // When the provider is unsupported, the method returns null without requesting anything.
        if (OaidProvider.supported) {
            oaid = OaidProvider.oaid

            if (oaid == null) {
                // OaidProvider.oaid is read again afterwards, so a value set during this request
                // is returned; otherwise the result stays null.
                provider.requestId(0, null)
                // Checking the field first registers the observer only once per stored instance.
                if (OaidProvider.observer == null) {
                    val appContext = OaidProvider.appContext
                    val idProviderObserver = IdProviderObserver(OaidProvider.handler, 0, null)
                    OaidProvider.observer = idProviderObserver
                    // Passing true also reports changes to URIs below this path.
                    appContext.contentResolver.registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, idProviderObserver)
                }
                oaid = OaidProvider.oaid
            }
        }
        return oaid
    }

    /** Module Stuff: **/

    @JvmStatic
    inline fun <T> measureTimed(code: () -> T): Pair<T, Double> {
        // Nanosecond differences divided by 1,000,000.0 give milliseconds. For example, 2,500,000
        // ns becomes 2.5.
        val before = System.nanoTime()
        val codeResult = code()
        val after = System.nanoTime()
        val time = (after - before) / 1000000.0
        return Pair(codeResult, time)
    }

    @JvmStatic
    inline fun measureTime(code: () -> Unit): Double {
        val before = System.nanoTime()
        code()
        val after = System.nanoTime()
        return (after - before) / 1000000.0
    }

    // suspends and resumes the caller with the exception from the dispatcher
    @JvmStatic
    suspend inline fun suspendOnException(exception: Exception) {
        // The exception is not thrown in place. The caller resumes with it only after Default runs
        // the task, and COROUTINE_SUSPENDED tells the runtime the result comes later.
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            Dispatchers.Default.dispatch(continuation.context, Runnable {
                // intercepted() sends the resume through the continuation's own dispatcher.
                continuation.intercepted().resumeWithException(exception)
            })
            COROUTINE_SUSPENDED
        }
    }

    /**
     * Builds the registry with the given defaults, runs the declaration with it as receiver, and
     * returns that registry.
     */
    @JvmStatic
    fun createModule(
        defaultEnabled: Boolean = false,
        defaultStrict: Boolean = false,
        moduleDeclaration: ModuleRegistry.() -> Unit
    ) = ModuleRegistry(defaultEnabled, defaultStrict).apply(moduleDeclaration)

    /**
     * Only the listed types are rethrown. Any other throwable returns normally so the caller can
     * handle it.
     */
    @JvmStatic
    fun Throwable.rethrowFatal() {
        when {
            this is rx.exceptions.OnErrorNotImplementedException -> { throw this }

            this is rx.exceptions.OnErrorFailedException -> {
                // A null or non-RuntimeException cause leads to the wrapper itself being thrown.
                cause.let {
                    if (it is RuntimeException) {
                        throw it
                    } else {
                        throw this
                    }
                }
            }

            // StackOverflowError is also a VirtualMachineError, so the next branch would catch it
            // anyway.
            this is StackOverflowError -> { throw this }
            this is VirtualMachineError -> { throw this }
            this is ThreadDeath -> { throw this }
            this is LinkageError -> { throw this }
        }
    }

}
