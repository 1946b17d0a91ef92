/*
 * Lets Retrofit service methods return plain types by running the call on the calling thread.
 */
package uk.co.valroro.lib.network

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Adapts service API methods that are not declared as returning a Call<T> by executing
 * the call synchronously and returning its body.
 */
internal class SynchronousCallAdapterFactory: CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

        // Any Call type, parameterized or not, is returned as null and left to other factories.
        if (returnType.toString().startsWith("retrofit2.Call")) {
            return null
        }
        return object: CallAdapter<Any, Any?> {
            /**
             * This blocks the caller. An unsuccessful response throws HttpException rather than
             * returning its null body.
             */
            override fun adapt(call: Call<Any>) = call.execute().let { if (it.isSuccessful) it.body() else throw HttpException(it) }
            override fun responseType() = returnType
        }
    }
}
