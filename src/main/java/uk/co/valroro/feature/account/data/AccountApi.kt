/*
 * Declares the read and the partial update of the account at one path, both answering with the
 * account wrapped in AccountResponseDto, and lets Hilt supply an implementation built by Retrofit
 * in the singleton component.
 */
package uk.co.valroro.feature.account.data

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH

interface AccountApi {

    @GET("/api/v2/account")
    fun getAccount(): Single<AccountResponseDto>

    @PATCH("/api/v2/account")
    fun updateUserAccount(@Body request: UpdateAccountRequestDto): Single<AccountResponseDto>

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    object Module {

        @Provides
        fun accountApi(retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)
    }
}
