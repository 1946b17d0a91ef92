/*
 * Qualifies the String that holds the base URL of the community server.
 */
package uk.co.valroro.lib.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerUrl
