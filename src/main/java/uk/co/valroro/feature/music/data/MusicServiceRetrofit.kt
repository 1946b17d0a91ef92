package uk.co.valroro.feature.music.data

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The music archive: album lists by type, one album, and an album's tracks.
 */
interface MusicServiceRetrofit {

  @GET("/api/v1/music/albums")
  fun getMusicAlbums(@Query("type") type: String): Single<MusicArchiveItemsDto>

  @GET("/api/v1/music/albums/{id}")
  fun getMusicAlbum(@Path("id") id: Long): Single<MusicAlbumResponseDto>

  @GET("/api/v1/music/albums/{id}/tracks")
  fun getMusicTracks(@Path("id") albumId: String): Single<MusicTracksDto>
}
