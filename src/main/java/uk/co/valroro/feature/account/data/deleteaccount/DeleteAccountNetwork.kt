/*
 * Deletes the user's account over HTTP as the DeleteAccount implementation. invoke creates the
 * Retrofit service and sends a DELETE whose JSON body carries the delete_content flag. It then
 * maps the raw response to a DeleteAccountResult. The request is subscribed on the IO scheduler,
 * and parsing uses a Gson built from the injected builder. The nested Hilt module binds this class
 * to DeleteAccount in the singleton component.
 */
package uk.co.valroro.feature.account.data.deleteaccount

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject
import javax.inject.Provider

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.HTTP

import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccount
import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountError
import uk.co.valroro.feature.account.domain.deleteaccount.DeleteAccountResult
import uk.co.valroro.lib.network.BaseGsonBuilder

class DeleteAccountNetwork @Inject constructor(
    @BaseGsonBuilder private val gsonBuilder: GsonBuilder,
    private val retrofitProvider: Provider<Retrofit>
) : DeleteAccount {

    /**
     * A new Retrofit service and a new Gson are created on every call. Because the service returns
     * Response, any completed HTTP status reaches parseResponse. Transport failures such as IO
     * errors instead end the Single with an error.
     */
    override fun invoke(deleteContent: Boolean): Single<DeleteAccountResult> =
        retrofitProvider.get().create(AccountApi::class.java)
            .delete(DeleteBody(deleteContent))
            .subscribeOn(Schedulers.io())
            .map(gsonBuilder.create()::parseResponse)

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindDeleteAccount(deleteAccountNetwork: DeleteAccountNetwork): DeleteAccount
    }

    internal class DeleteBody(@SerializedName("delete_content") val deleteContent: Boolean)

    internal interface AccountApi {
        @HTTP(method = "DELETE", path = "/api/v2/account", hasBody = true)
        fun delete(@Body deleteContent: DeleteBody): Single<Response<ResponseBody>>
    }
}

// Maps the HTTP response to a result, reading the error code from the error body on failure.
private fun Gson.parseResponse(response: Response<ResponseBody>): DeleteAccountResult {
    return if (response.isSuccessful) {
        DeleteAccountResult.Ok
    } else {
        val errorBody = response.errorBody()
        if (errorBody == null) {
            DeleteAccountResult.Error(DeleteAccountError.NO_ERROR_BODY)
        } else {
            // A body holding JSON null makes fromJson return null, which is handled the same as a
            // missing body.
            val error = fromJson(errorBody.charStream(), DeleteAccountResponse::class.java)
            if (error == null) {
                DeleteAccountResult.Error(DeleteAccountError.NO_ERROR_BODY)
            } else {
                DeleteAccountResult.Error(error.toDeleteAccountError())
            }
        }
    }
}
