/*
 * ViewPump interceptor that lets inflation finish and then hands the created view to a callback
 * when it matches an expected class. Views of other types, and a null view, are returned
 * unchanged.
 */
package uk.co.valroro.feature.theme

import android.view.View
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

internal class TypedInterceptor<V : View>(
    private val expectedType: Class<V>,
    private val onView: (View) -> Unit,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val response = chain.proceed(chain.request())
        val view = response.view ?: return response

        // Matches subclasses too, so an expected type of MaterialToolbar also fires for any
        // subclass of it.
        if (expectedType.isAssignableFrom(view::class.java)) {
            onView(view)
        }

        return response
    }
}
