// Stands in for com.skydoves.landscapist.StableHolder (landscapist library, not served by the
// registry). The project only names the type (glide/a_2.java, glide/b.java).
package com.skydoves.landscapist

import androidx.compose.runtime.Stable

/** Wraps a value so Compose treats it as stable when it is passed to a composable. */
@Stable
class StableHolder<T>(val value: T)
