/*
 * Asks the server to respond with JSON unless the request already names what it accepts.
 */
package uk.co.valroro.lib.network

import okhttp3.Interceptor
import okhttp3.Response

object AcceptApplicationJson : Interceptor {
    private const val ACCEPT = "Accept"
    private const val APPLICATION_JSON = "application/json"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(ACCEPT) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(request.newBuilder().header(ACCEPT, APPLICATION_JSON).build())
    }
}
