/*
 * Marks a Retrofit GET method whose cached response may still be used, up to [until] [unit]
 * past its max age, when the server cannot be reached.
 */
package uk.co.valroro.lib.okhttp3.annotation

import java.util.concurrent.TimeUnit

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MaxStale(val unit: TimeUnit, val until: Int)
