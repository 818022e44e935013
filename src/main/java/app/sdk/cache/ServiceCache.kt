/*
 * Keeps two thread-safe maps keyed by string, one of OpenIdHolder values and one of
 * OpenIdServiceConn values.
 */
package app.sdk.cache

import app.sdk.service.OpenIdHolder
import app.sdk.service.OpenIdServiceConn
import java.util.concurrent.ConcurrentHashMap

class ServiceCache {

    val connections: ConcurrentHashMap<String, OpenIdHolder> = ConcurrentHashMap()
    val observers: ConcurrentHashMap<String, OpenIdServiceConn> = ConcurrentHashMap()

}
