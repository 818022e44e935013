// Koin 2.2.3's duration measures, rebuilt on System.nanoTime: the published class was compiled
// against Kotlin 1.4's kotlin.time.TimeMark class, which Kotlin 2's stdlib made an interface, so
// it fails at run time (IncompatibleClassChangeError) whenever Koin logs at INFO. The two that Koin calls.
@file:JvmName("MeasureKt")

package org.koin.core.time

/** The time the code took, in milliseconds. */
fun measureDuration(code: () -> Unit): Double {
    val start = System.nanoTime()
    code()
    return (System.nanoTime() - start) / 1_000_000.0
}

fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
