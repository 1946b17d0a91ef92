package uk.co.valroro.feature.gif.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.valroro.disciple.R
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl

/**
 * Pages of GIPHY search and trending results. Every page lands in one list that
 * [observeResults] emits; a first page replaces the list and a next page is appended. The load
 * calls return their subscription and handle their results themselves.
 */
@Singleton
class GiphyRepository @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    interface Api {
        @GET("v1/gifs/search")
        fun search(
            @Query("api_key") apiKey: String,
            @Query("q") query: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
        ): Single<GiphyResponseDto>

        @GET("v1/gifs/trending")
        fun trending(
            @Query("api_key") apiKey: String,
            @Query("offset") offset: Int,
            @Query("limit") limit: Int,
        ): Single<GiphyResponseDto>
    }

    /**
     * A client of its own: GIPHY must not get the app server's interceptors and auth headers.
     */
    private val api: Api by lazy {
        Retrofit.Builder()
            .baseUrl(context.getString(R.string.giphy_server))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api::class.java)
    }

    private val apiKey: String get() = context.getString(R.string.giphy_api_key)

    private val listManager = EndlessListManagerImpl<GifResult>()

    /** The offset of the next page of the list shown now. */
    private var nextOffset = 0

    /** Set when a page came back empty: there is nothing more to page through. */
    private var endReached = false

    fun observeResults(): Observable<EndlessList<GifResult>> = listManager.stateSubject.hide()

    /** A blank query shows the trending GIFs. */
    fun loadSearch(query: String?): Disposable =
        if (query.isNullOrBlank()) loadTrending() else load(0) { api.search(apiKey, query, it, PAGE_SIZE) }

    fun nextSearchPage(query: String?): Disposable =
        if (query.isNullOrBlank()) nextTrendingPage() else load(nextOffset) { api.search(apiKey, query, it, PAGE_SIZE) }

    fun loadTrending(): Disposable = load(0) { api.trending(apiKey, it, PAGE_SIZE) }

    fun nextTrendingPage(): Disposable = load(nextOffset) { api.trending(apiKey, it, PAGE_SIZE) }

    private fun load(offset: Int, request: (Int) -> Single<GiphyResponseDto>): Disposable {
        if (offset > 0 && endReached) return Disposables.disposed()
        listManager.startLoading()
        return request(offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { response ->
                    val gifs = response.toGifResults()
                    nextOffset = offset + (response.pagination?.count ?: gifs.size)
                    endReached = gifs.isEmpty()
                    if (offset == 0) listManager.loadRecords(gifs) else listManager.appendRecords(gifs)
                },
                onError = { listManager.onError(null, null, it) },
            )
    }

    private companion object {
        const val PAGE_SIZE = 25
    }
}
