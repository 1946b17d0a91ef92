/*
 * Provides the shared OkHttp client and the Retrofit instance the API services are created from.
 */
package uk.co.valroro.lib.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton
import okhttp3.OkHttpClient
import org.joda.time.DateTime
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
internal object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(factory: OkHttpClientFactory): OkHttpClient = factory.createClient()

    /**
     * Unscoped: callers may register adapters on their builder. The DTOs' Joda dates (a post's
     * published_at, a comment's created_at) come as ISO 8601 strings.
     */
    @Provides
    @BaseGsonBuilder
    fun provideBaseGsonBuilder(): GsonBuilder = GsonBuilder()
        .registerTypeAdapter(DateTime::class.java, DateTimeAdapter.nullSafe())

    private object DateTimeAdapter : TypeAdapter<DateTime>() {
        override fun write(writer: JsonWriter, value: DateTime) {
            writer.value(value.toString())
        }

        override fun read(reader: JsonReader): DateTime = DateTime.parse(reader.nextString())
    }

    /**
     * The Gson that parses pushed payloads and error bodies, built like the API converter's.
     */
    @Provides
    fun provideGson(@BaseGsonBuilder gsonBuilder: GsonBuilder): Gson = gsonBuilder.create()

    /**
     * Unscoped, because the server URL can change at runtime (community selection, logout). Each
     * instance shares the singleton client. The Rx adapter comes first, since the synchronous
     * adapter claims every return type that is not a Call.
     */
    @Provides
    fun provideRetrofit(
        @ServerUrl serverUrl: String,
        client: OkHttpClient,
        @BaseGsonBuilder gsonBuilder: GsonBuilder
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (serverUrl.endsWith("/")) serverUrl else "$serverUrl/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addCallAdapterFactory(SynchronousCallAdapterFactory())
            .build()

    @Provides
    fun provideSessionsApi(retrofit: Retrofit): SessionsApi = retrofit.create(SessionsApi::class.java)
}
