/*
 * Builds a TypedInterceptor from the reified type, and the cast is safe because the callback only
 * runs after the type check.
 */
package uk.co.valroro.feature.theme

import android.view.View

internal inline fun <reified V : View> typedInterceptor(noinline onView: V.() -> Unit) = TypedInterceptor(
    expectedType = V::class.java,
    onView = { view -> onView(view as V) },
)
