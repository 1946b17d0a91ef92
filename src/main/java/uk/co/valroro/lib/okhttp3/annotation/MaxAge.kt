/*
 * Marks a Retrofit GET method whose successful responses may be cached for [until] [unit].
 */
package uk.co.valroro.lib.okhttp3.annotation

import java.util.concurrent.TimeUnit

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class MaxAge(val unit: TimeUnit, val until: Int)
