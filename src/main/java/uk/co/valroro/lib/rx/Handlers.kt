package uk.co.valroro.lib.rx

/*
 * A first-commit dispatcher class (a raw `Function1` or `Function0` that calls one of its owner's
 * handlers) as the typed callback that Rx and LiveData callers take.
 */

@Suppress("UNCHECKED_CAST")
fun <T> Function1<*, *>.asHandler(): (T) -> Unit = this as (T) -> Unit

@Suppress("UNCHECKED_CAST")
fun <T, R> Function1<*, *>.asMapper(): (T) -> R = this as (T) -> R

@Suppress("UNCHECKED_CAST")
fun Function0<*>.asAction(): () -> Unit = this as () -> Unit
