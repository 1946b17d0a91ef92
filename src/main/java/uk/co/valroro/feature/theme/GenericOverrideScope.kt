package uk.co.valroro.feature.theme

import android.view.View
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

/**
 * Collects [GenericEntry] registrations and turns them into one ViewPump interceptor.
 */
class GenericOverrideScope {

    val entries: MutableList<GenericEntry<View>> = mutableListOf()

    fun build(): Interceptor {
        // Copied, so entries added after build() do not reach this interceptor.
        val snapshot = entries.toList()
        return object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): InflateResult {
                val result = chain.proceed(chain.request())
                val view = result.view ?: return result
                snapshot.forEach { entry ->
                    if (entry.clazz.isInstance(view)) entry.intercept(view, result.attrs)
                }
                return result
            }
        }
    }
}
