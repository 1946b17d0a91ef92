/*
 * Qualifies the GsonBuilder the API converter is built from. The binding is unscoped, so every
 * injection gets its own builder and may register adapters on it without affecting others.
 */
package uk.co.valroro.lib.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseGsonBuilder
