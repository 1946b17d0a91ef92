/*
 * Fetches S3 upload parameters with a POST to the federated credentials endpoint. Each call builds
 * the API from the provided Retrofit, and the request runs on the io scheduler once subscribed.
 */
package uk.co.valroro.feature.upload.data

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.POST

class GetS3UploadParameters @Inject constructor(private val retrofit: Provider<Retrofit>) {

    interface Api {
        @POST("/api/v1/federated_credentials")
        fun retrieveUploadParameters(): Single<S3UploadParametersDto>
    }

    fun fetchUploadParameters(): Single<S3UploadParametersDto> = retrofit.get().run {
        this.create(Api::class.java)
            .retrieveUploadParameters()
            .subscribeOn(Schedulers.io())
    }
}
