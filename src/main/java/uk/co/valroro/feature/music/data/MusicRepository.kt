/*
 * Serves music albums and album tracks from the music service. Album lists live per MusicAlbumType
 * in lazily created endless-list managers: observeAlbums exposes a type's manager, and
 * refreshAlbums fetches a Paywall, loads and converts that type's albums and feeds the result or
 * error into that same manager. Single albums are fetched without a manager, and each tracks
 * request gets a new MusicAlbumTracksManager.
 */
package uk.co.valroro.feature.music.data

import com.google.gson.GsonBuilder
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import uk.co.valroro.disciple.core.kernel.list.EndlessListManager
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl
import uk.co.valroro.feature.paywall.domain.GetPaywall
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.lib.network.BaseGsonBuilder

@Singleton
class MusicRepository(
  private val musicService: MusicServiceRetrofit,
  private val musicConverters: MusicConverters,
  private val getPaywall: GetPaywall
) {
  private val albumManagers = mutableMapOf<MusicAlbumType, EndlessListManager<MusicAlbum>>()

  /**
   * Builds the service from a copy of the injected Retrofit with a Gson converter that knows the
   * MusicArchiveItemsDto adapter; the adapter is registered on the injected GsonBuilder instance
   * itself.
   */
  @Inject
  constructor(retrofit: Provider<Retrofit>,
              @BaseGsonBuilder gsonBuilder: GsonBuilder,
              musicConverters: MusicConverters,
              getPaywall: GetPaywall)
      : this(
    retrofit.get().newBuilder()
      .also { builder ->
        gsonBuilder.registerTypeAdapter(MusicArchiveItemsDto::class.java, ArchiveItemsDtoInOut())
        builder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
      }
      .build().create(MusicServiceRetrofit::class.java),
    musicConverters,
    getPaywall
  )

  /**
   * Creates the manager on first request, so observing and refreshing one type share it; the !!
   * cannot fail because the key was just set.
   */
  private fun getAlbumManager(albumType: MusicAlbumType): EndlessListManager<MusicAlbum> {
    if (!albumManagers.containsKey(albumType)) {
      albumManagers[albumType] = EndlessListManagerImpl()
    }
    return albumManagers[albumType]!!
  }

  private fun fetchAlbumSingle(id: Long, paywall: Paywall) = musicService.getMusicAlbum(id)
    .map {
      convertAlbumResponse(paywall, it)
    }

  /**
   * A response without an album, or one the converter maps to null, becomes a placeholder
   * MusicAlbum with id "0" instead of an error.
   */
  private fun convertAlbumResponse(paywall: Paywall, musicAlbumResponseDto: MusicAlbumResponseDto) =
    musicAlbumResponseDto.album
      ?.let { musicConverters.toMusicAlbum(it, paywall) }
      ?: MusicAlbum("0")


  private fun loadAlbums(albumType: MusicAlbumType, manager: EndlessListManager<MusicAlbum>, paywall: Paywall): Single<List<MusicAlbum>> {
    // startLoading runs only when this Single is subscribed, after the paywall arrives, so a
    // getPaywall failure reaches onAlbumsError with no preceding startLoading.
    return musicService.getMusicAlbums(albumType.serverName)
      .doOnSubscribe { manager.startLoading() }
      .map { convertAlbumItems(paywall, it) }
  }

  private fun convertAlbumItems(paywall: Paywall, musicArchiveItemsDto: MusicArchiveItemsDto) = (musicArchiveItemsDto.items
    ?: listOf())
    .asSequence()
    .mapNotNull { convertAlbumItem(paywall, it) }
    .toList()

  private fun convertAlbumItem(paywall: Paywall, item: MusicArchiveItemDto) = musicConverters.toMusicAlbum(item, paywall)

  private fun onAlbumsError(manager: EndlessListManager<MusicAlbum>, it: Throwable) {
    manager.onError(-1, it.message, it)
  }

  private fun addAlbums(manager: EndlessListManager<MusicAlbum>, it: List<MusicAlbum>) {
    manager.loadRecords(it)
  }

  fun fetchAlbumById(id: Long) = getPaywall()
    .flatMap { fetchAlbumSingle(id, it) }

  fun observeAlbums(albumType: MusicAlbumType) = getAlbumManager(albumType).observe()

  /**
   * Returns a new tracks manager on every call; unlike album managers, none is cached.
   */
  fun tracksManagerFor(albumId: String) = MusicAlbumTracksManager(albumId, musicService, musicConverters, getPaywall)

  fun refreshAlbums(albumType: MusicAlbumType): Disposable {
    val manager = getAlbumManager(albumType)

    return getPaywall()
      .flatMap { loadAlbums(albumType, manager, it) }
      .subscribeBy(
        onError = { onAlbumsError(manager, it) },
        onSuccess = { addAlbums(manager, it) }
      )
  }
}
