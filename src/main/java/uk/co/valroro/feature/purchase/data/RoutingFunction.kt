/*
 * Wraps a Kotlin function as an RxJava Function. The kind value picks the route: 0 and 1 hand the
 * argument and function to other classes' applyMapper. Any other value calls the function directly
 * and casts its result.
 */
package uk.co.valroro.feature.purchase.data

import io.reactivex.functions.Function
import uk.co.valroro.feature.account.data.ChangeDisplayNameResponseDto
import uk.co.valroro.feature.search.data.NetworkSearchFolders

class RoutingFunction(
	val function: (t: Any) -> Any?,
	val kind: Int,
) : Function<Any, Any?> {
	override fun apply(t: Any): Any? {
		return when (kind) {
			0 -> GoogleBillingPurchaseItem.applyMapper(t, function)
			1 -> NetworkSearchFolders.applyMapper(t, function)
			else -> function(t) as ChangeDisplayNameResponseDto
		}
	}
}
