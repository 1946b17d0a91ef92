/*
 * Turns text containing a web link into a preview, delivered as a Maybe that is empty when the
 * text holds no usable http(s) URL. A valid URL is hashed into a PubNub channel name, and that
 * channel is subscribed to. When a presence event arrives, a POST asks the server for the preview
 * while the same shared event stream waits for the next message. That single message is then
 * mapped into a LinkPreview.
 */
package uk.co.valroro.feature.preview.domain

import android.util.Patterns
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import uk.co.valroro.feature.preview.data.LinkPreviewResponseDto
import uk.co.valroro.lib.pubnub.PubNubClient

class GetLinkPreview @Inject constructor(
  private val mapper: LinkPreviewResponseDto.Mapper,
  private val pubNubClient: PubNubClient,
  private val retrofitProvider: Provider<Retrofit>
) {

  internal interface Api {
    @POST("/api/v2/external_links")
    fun requestLinkPreview(@Body keepAlive: Any, @Query("url") url: String): Completable

  }

  /**
   * Builds a fresh Api from the provider on every call, so each request uses whatever Retrofit
   * instance the provider currently supplies.
   */
  private fun createApi(): Api = retrofitProvider.get().create(Api::class.java)

  fun getLinkPreview(query: String): Maybe<LinkPreview> {
    // Deferring makes the URL checks, hashing and subscription run again for each subscriber
    // instead of once when this method is called.
    return Maybe.defer {
      getPreviewFromText(query)
    }
  }

  private fun getPreviewFromText(text: String): Maybe<LinkPreview> {
    return normalizeUrl(text)
      ?.takeIf { it.isNotBlank() }
      ?.let { fetchPreviewForUrl(it) }
      ?: Maybe.empty()
  }

  private fun normalizeUrl(url: String): String? {
    val isValidUrl = Patterns.WEB_URL.matcher(url).find()

    return when {
      // Text is rejected when WEB_URL finds nothing or when it also contains an email address;
      // toHttpUrlOrNull then parses the whole string and gives null unless it is an absolute http
      // or https URL.
      isValidUrl && !Patterns.EMAIL_ADDRESS.matcher(url).find() -> url.toHttpUrlOrNull()?.toString()
      else -> null
    }
  }

  private fun fetchPreviewForUrl(url: String): Maybe<LinkPreview> {
    return channelNameFor(url)
      .flatMapMaybe { channel -> createRequestPreviewFor(url, channel) }
  }

  private fun createRequestPreviewFor(url: String, channel: String): Maybe<LinkPreview> {
    return createRequestPreview(channel, url)
  }

  // The channel is named after the MD5 hash of the url
  private fun channelNameFor(url: String): Single<String> =
    Single
      .fromCallable {
        val digest = MessageDigest.getInstance("MD5")
        digest.update(StandardCharsets.UTF_8.encode(url))
        "external_link_requests." + String.format(Locale.US, "%032x", BigInteger(1, digest.digest()))
      }
      .subscribeOn(Schedulers.io())

  private fun createRequestPreview(channel: String, url: String): Maybe<LinkPreview> {
    // Sharing keeps a single PubNub subscription behind both the presence filter and the message
    // filter below.
    val eventsSource: Observable<PubNubClient.Event> =
      pubNubClient.subscribe(listOf(PubNubClient.ChannelName.Value(channel))).share()

    // Once subscribed, ask the server for the preview and wait for its message
    val preview = eventsSource
      .ofType(PubNubClient.Event.Presence::class.java)
      .flatMap {
        requestPreviewFromMessage(eventsSource, url, it)
      }
      .take(1)
      .firstOrError()
      .flatMapMaybe(::toLinkPreview)

    return preview
  }

  private fun requestPreviewFromMessage(eventsSource: Observable<PubNubClient.Event>, url: String, presence: PubNubClient.Event.Presence): Observable<PubNubClient.Event.Message> {
    val nextMessage = eventsSource
      .ofType(PubNubClient.Event.Message::class.java)
      .take(1)

    // merge subscribes to nextMessage before starting the POST, so a reply that arrives right
    // after the request is still caught; the Completable emits no items, so only the message
    // passes through, but a failed POST errors the whole chain.
    return Observable.merge(
      nextMessage,
      createApi()
        .requestLinkPreview("", url)
        .toObservable<PubNubClient.Event.Message>()
    )
  }

  private fun toLinkPreview(message: PubNubClient.Event.Message): Maybe<LinkPreview> {
    // If the mapper returns null, the result completes empty rather than emitting.
    return Maybe.fromCallable<LinkPreview> {
      mapper.map(message)
    }
  }
}
