// Stand-in for koin-android's KoinApplication extensions (koin-android 2.x is an .aar, not served
// as a jar), on the real koin-core 2.2.3.
package org.koin.android.ext.koin

import android.app.Application
import android.content.Context
import android.util.Log
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import org.koin.dsl.bind
import org.koin.dsl.module

/** Declares the app's Application, also as its Context, for get(); the app hands in its Application. */
fun KoinApplication.androidContext(androidContext: Context): KoinApplication {
    modules(module {
        // Koin also takes a plain Context; here resolving it then fails.
        single { androidContext as Application } bind Context::class
    })
    return this
}

/** Sends Koin's log to Android's log. */
fun KoinApplication.androidLogger(level: Level = Level.INFO): KoinApplication {
    logger(object : Logger(level) {
        override fun log(level: Level, msg: String) {
            when (level) {
                Level.DEBUG -> Log.d("[Koin]", msg)
                Level.INFO -> Log.i("[Koin]", msg)
                else -> Log.e("[Koin]", msg)
            }
        }
    })
    return this
}
