/*
 * Exposes `Dispatchers.IO` through a single top-level dispatcher value.
 */
package com.skydoves.landscapist.platforms

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val a: CoroutineDispatcher = Dispatchers.IO
