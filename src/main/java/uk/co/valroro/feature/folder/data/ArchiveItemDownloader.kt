/*
 * Stores per-account download state for tracks, documents and images as a JSON list in
 * SharedPreferences, and runs the downloads that change it. Each download method first writes its
 * item as in progress and emits an in-progress task, then merges in the transfer. On success the
 * transfer writes the item as downloaded; on error it writes a failed state instead of passing the
 * error on. Track and document bodies are streamed through Retrofit into files given by AssetFile,
 * while image versions are fetched through Glide. Every read and write goes through
 * preferencesSingle, and upserts re-read the stored list under this object's lock.
 */
package uk.co.valroro.feature.folder.data

import android.app.Application
import android.content.SharedPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.image.domain.ImageVersion
import uk.co.valroro.lib.network.BaseGsonBuilder
import uk.co.valroro.lib.network.RedirectHeadRequest

@Singleton
class ArchiveItemDownloader @Inject internal constructor(
    observeAccount: ObserveAccount,
    private val application: Application,
    private val redirectHeadRequest: RedirectHeadRequest,
    @BaseGsonBuilder private val gsonBuilder: GsonBuilder,
    private val archiveItemMapper: ArchiveItem.Mapper,
    retrofit: Retrofit
) {
    private val gson = gsonBuilder.create()
    private val api = retrofit.create(Api::class.java)

    /**
     * A Single built from an Observable subscribes to its source again on every subscription, so
     * each use takes the account current at that moment. It errors if observeAccount completes
     * without emitting.
     */
    private val preferencesSingle: Single<SharedPreferences> = observeAccount.invoke()
        .take(1)
        .firstOrError()
        .map { account -> accountPreferences(account) }

    private fun accountPreferences(account: Account): SharedPreferences {
        // The package name and "archive_shared" are joined with no separator, so account id 7
        // gives "<package>archive_shared7". Mode 0 is MODE_PRIVATE.
        val name = "${application.packageName}archive_shared${account.id}"
        return application.getSharedPreferences(name, 0)
    }

    /**
     * Covers every stored item, including in-progress and failed ones.
     */
    fun observeDownloadSnapshot(): Single<DownloadTasksSnapshot> {
        return observeArchiveItems(downloadedOnly = false)
            .map { items -> buildSnapshotFromItems(items) }
    }

    /**
     * Keeps only items flagged downloaded, and drops any that the mapper cannot turn into an
     * Asset.
     */
    fun observeAssets(): Single<List<Asset>> {
        return observeArchiveItems(downloadedOnly = true)
            .map { items -> collectAssetsFromItems(items) }
    }

    /**
     * If no stored item has this id, nothing is written or deleted and the Completable still
     * completes.
     */
    fun removeDownload(id: String): Completable {
        return observeArchiveItems(downloadedOnly = false)
            .flatMap { items ->
                removeItemFromPreferencesSingle(items, id)
            }
            .ignoreElement()
    }

    /**
     * subscribeOn moves the preference read and JSON parse onto the IO scheduler.
     */
    fun observeArchiveItems(downloadedOnly: Boolean): Single<List<ArchiveItem>> {
        return preferencesSingle
            .map { preferences -> loadDownloadedItems(downloadedOnly, preferences) }
            .subscribeOn(Schedulers.io())
    }

    private fun loadDownloadedItems(downloadedOnly: Boolean, preferences: SharedPreferences): List<ArchiveItem> {
        // A missing key defaults to "[]", so a new account parses to an empty list.
        val downloadString = preferences.getString(DOWNLOAD_KEY, "[]")
        val type = object : TypeToken<List<ArchiveItem>>() {}.type

        // A parse failure or a stored "null" (which fails the non-null cast) is logged and read as
        // an empty list. The next upsert then writes a list built from that empty list.
        return try {
            val items = gson.fromJson<Any>(downloadString, type) as List<ArchiveItem>
            if (downloadedOnly) {
                items.filter { it.downloaded }
            } else {
                items
            }
        } catch (e: Exception) {
            Timber.Forest.w(e, "Failed to load downloaded items", *emptyArray<Any>())
            emptyList()
        }
    }

    private fun collectAssetsFromItems(items: List<ArchiveItem>): List<Asset> {
        return items.mapNotNull { archiveItemMapper.toAsset(it) }
    }

    /**
     * Each id maps to its flags. If two stored items share an id, the later one's flags win.
     */
    private fun buildSnapshotFromItems(items: List<ArchiveItem>): DownloadTasksSnapshot {
        val inProgress = mutableMapOf<String, Boolean>()
        val downloaded = mutableMapOf<String, Boolean>()

        items.forEach { item ->
            inProgress[item.id] = item.inProgress
            downloaded[item.id] = item.downloaded
        }

        return DownloadTasksSnapshot(inProgress, downloaded)
    }

    private fun removeItemFromPreferencesSingle(
        items: List<ArchiveItem>,
        id: String
    ): Single<Unit> {
        return preferencesSingle.map { preferences ->
            removeItemFromPreferences(items, id, preferences)
        }
    }

    private fun removeItemFromPreferences(
        items: List<ArchiveItem>,
        id: String,
        preferences: SharedPreferences
    ) {
        // Only the first item with a matching id is removed. The edit uses apply(), which writes
        // asynchronously, unlike the commit() in upserts.
        items.firstOrNull { it.id == id }?.let {
            val editedItems = items.toMutableList().apply { remove(it) }
            preferences.edit()
                .putString(DOWNLOAD_KEY, gson.toJson(editedItems))
                .apply()
            // The file is deleted only after the list is rewritten, and only for assets that
            // deleteAssetFile handles.
            archiveItemMapper.toAsset(it)?.let { asset ->
                deleteAssetFile(asset)
            }
        }
    }

    private fun deleteAssetFile(asset: Asset) {
        // Only tracks and documents have files here; any other asset type deletes nothing. The
        // result of delete() is ignored.
        when (asset) {
            is Asset.Track -> {
                val file = AssetFile.trackFile(asset, application)
                file.delete()
            }
            is Asset.Document -> {
                val file = AssetFile.documentFile(asset, application)
                file.delete()
            }
            else -> Unit
        }
    }

    /**
     * mergeWith subscribes to both sources, so the caller gets one in-progress task and one final
     * task: either downloaded, or failed with both flags false.
     */
    fun downloadTrack(track: Asset.Track): Observable<AssetDownloadTask> {
        val archiveItem = archiveItemMapper.fromTrack(track)
        val itemObservable = updateItemFlags(track, archiveItem)

        val file = AssetFile.trackFile(track, application)
        val downloadObservable = downloadFromUrl(
            source = track,
            archiveItem = archiveItem,
            url = track.url,
            file = file
        )

        return itemObservable.mergeWith(downloadObservable)
    }

    /**
     * The image counts as downloaded if at least one version was fetched. No versions, a zip error
     * or a save error each become the failed state through onErrorResumeNext.
     */
    fun downloadImage(image: Asset.Image): Observable<AssetDownloadTask> {
        val archiveItem = archiveItemMapper.fromImage(image)
        val itemObservable = updateItemFlags(image, archiveItem)
        val downloadSingle = buildImageVersionsSingle(image.image)
            .flatMap { savedImage ->
                saveDownloadedImage(image, savedImage)
            }
            .onErrorResumeNext { _: Throwable -> markDownloadFailed(archiveItem, image) }

        // Errors here are written as a failed state for the image.
        return itemObservable.mergeWith(downloadSingle)
    }

    private fun saveDownloadedImage(image: Asset.Image, imageVersions: Image): Single<AssetDownloadTask> {
        // This throws inside the flatMap, so the handler in downloadImage catches it. For example,
        // three versions that all fail give an empty map, and the item is written as failed.
        if (imageVersions.versions.isEmpty()) {
            throw IllegalStateException("Failed to download image")
        }
        val downloadedImage = image.copy(image = imageVersions)
        // The item is rebuilt from the copy, so the stored record lists only the versions that
        // succeeded.
        val archiveItem = archiveItemMapper.fromImage(downloadedImage)
        archiveItem.inProgress = false
        archiveItem.downloaded = true

        return enqueueItemUpdate(archiveItem)
            .andThen(Single.just(AssetDownloadTask(downloadedImage, false, true)))
    }

    fun downloadDocument(document: Asset.Document): Observable<AssetDownloadTask> {
        val archiveItem = archiveItemMapper.fromDocument(document)
        val itemSingle = updateItemFlags(source = document, archiveItem = archiveItem)

        // The redirect is resolved before downloading; an error from resolve is also written as a
        // failed state.
        return itemSingle.mergeWith(
            redirectHeadRequest.resolveRedirectAsync(document.url)
                .flatMapObservable { fileUrl ->
                    downloadFromUrl(
                        source = document,
                        archiveItem = archiveItem,
                        url = fileUrl,
                        file = AssetFile.documentFile(document, application)
                    )
                }
                .onErrorResumeNext { _: Throwable -> markDownloadFailed(archiveItem, document).toObservable() }
        )
    }

    /**
     * Retrofit's Single errors on a non-2xx response. That error, like a network or file-write
     * error, is turned into a failed state, so the Observable does not error from these.
     */
    private fun downloadFromUrl(
        source: Asset,
        archiveItem: ArchiveItem,
        url: String,
        file: File
    ): Observable<AssetDownloadTask> {
        return api.downloadFile(url)
            .flatMap { body -> downloadBody(file, archiveItem, source, body) }
            .onErrorResumeNext { _: Throwable -> markDownloadFailed(archiveItem, source) }
            .toObservable()
    }

    /**
     * Mutates the caller's item in place. downloadBody or markDownloadFailed later set flags on
     * the same instance.
     */
    private fun updateItemFlags(source: Asset, archiveItem: ArchiveItem): Observable<AssetDownloadTask> {
        archiveItem.inProgress = true
        archiveItem.downloaded = false
        return enqueueItemUpdate(archiveItem)
            .andThen(
                Observable.just(
                    AssetDownloadTask(source, true, false)
                )
            )
    }

    /**
     * The list read here is passed along, but upsertItemInPreferences re-reads the stored list
     * before it writes.
     */
    private fun enqueueItemUpdate(archiveItem: ArchiveItem): Completable {
        return observeArchiveItems(downloadedOnly = false)
            .flatMap { items ->
                updateItemsSingle(itemToUpdate = archiveItem, items = items)
            }
            .ignoreElement()
    }

    private fun updateItemsSingle(itemToUpdate: ArchiveItem, items: List<ArchiveItem>): Single<Boolean> {
        return preferencesSingle.map { sharedPreferences ->
            upsertItemInPreferences(
                items = items,
                itemToUpdate = itemToUpdate,
                preferences = sharedPreferences
            )
        }
    }

    /**
     * Locked on this singleton so that concurrent downloads do not overwrite each other's
     * read-modify-write. The items argument is not used; the list is loaded fresh. commit() writes
     * synchronously, and ignoreElement discards its Boolean.
     */
    @Synchronized
    private fun upsertItemInPreferences(
        items: List<ArchiveItem>,
        itemToUpdate: ArchiveItem,
        preferences: SharedPreferences
    ): Boolean {
        val updatedItems = loadDownloadedItems(false, preferences).toMutableList()
        // The variable holds the matching item, not a position. A known id is replaced at its
        // current position so list order is kept; a new id is appended.
        val index = updatedItems.firstOrNull { it.id == itemToUpdate.id }

        if (index == null) {
            updatedItems.add(itemToUpdate)
        } else {
            val itemIndex = updatedItems.indexOf(index)
            updatedItems[itemIndex] = itemToUpdate
        }

        return preferences.edit()
            .putString(DOWNLOAD_KEY, gson.toJson(updatedItems))
            .commit()
    }

    /**
     * The Completable is only built here, and the write runs when andThen subscribes to it. The
     * flags are set now but saved only after the write completes. A write error skips the save and
     * reaches the failure handler in downloadFromUrl, which resets both flags.
     */
    private fun downloadBody(
        outputFile: File,
        archiveItem: ArchiveItem,
        source: Asset,
        responseBody: ResponseBody
    ): Single<AssetDownloadTask> {
        val writeCompletable = writeToFile(outputFile, responseBody)
        archiveItem.inProgress = false
        archiveItem.downloaded = true

        return writeCompletable.andThen(
            enqueueItemUpdate(archiveItem)
                .andThen(Single.just(AssetDownloadTask(source, false, true)))
        )
    }

    private fun markDownloadFailed(archiveItem: ArchiveItem, source: Asset): Single<AssetDownloadTask> {
        archiveItem.inProgress = false
        archiveItem.downloaded = false
        return enqueueItemUpdate(archiveItem)
            .andThen(Single.just(AssetDownloadTask(source, false, false)))
    }

    private fun writeToFile(file: File, body: ResponseBody): Completable {
        // The body is written on whichever thread subscribes, which is the thread delivering the
        // Retrofit response.
        return Completable.create { emitter -> writeResponseBody(body, file, emitter) }
    }

    private fun writeResponseBody(body: ResponseBody, file: File, emitter: CompletableEmitter) {
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null

        try {
            val fileReader = ByteArray(4096)

            // contentLength() is -1 when unknown. With -1 every computed percentage is negative
            // and never goes above updatePercentage.
            val fileSize = body.contentLength()
            var fileSizeDownloaded = 0
            var updatePercentage = 0

            inputStream = body.byteStream()
            // FileOutputStream(file) truncates an existing file. The Sentry factory wraps the
            // stream and takes the file as well.
            outputStream = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)

            while (true) {
                val read = inputStream.read(fileReader)

                if (read == -1) {
                    break
                }

                outputStream.write(fileReader, 0, read)

                fileSizeDownloaded += read
                // For example, 4096 bytes read of 16384 gives 25.
                val percentage = (fileSizeDownloaded.toFloat() / fileSize * 100).toInt()

                if (percentage > updatePercentage) {
                    updatePercentage = percentage
                }
            }

            // The stream is flushed before onComplete, so the data is written out before the item
            // is marked downloaded.
            outputStream.flush()
            emitter.onComplete()
        } catch (e: Exception) {
            emitter.onError(e)
        } finally {
            // A stream is still null if the failure came before it was opened, so the safe call
            // skips it.
            inputStream?.close()
            outputStream?.close()
        }
    }

    private fun buildImageVersionsSingle(image: Image): Single<Image> {
        // Each version loads on its own IO Single. onErrorReturn turns a failure into
        // Result.failure, so one failed version does not fail the zip, which waits for all of
        // them.
        val saveList = image.versions.map { (key, version) ->
            Single.fromCallable {
                downloadImageVersion(version, image, key)
            }
                .subscribeOn(Schedulers.io())
                .onErrorReturn { Result.failure(it) }
        }

        return Single.zip(saveList) { downloadResults: Array<Any> ->
            combineDownloadedImage(image, downloadResults)
        }
            .doOnError { error ->
                logImageDownloadError(image, error)
            }
    }

    private fun downloadImageVersion(version: ImageVersion, image: Image, key: String): Result<Pair<String, ImageVersion>> {
        val versionUrl = version.url
        Timber.Forest.d("${image.id} start download image: $versionUrl")

        // Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so the bitmap is decoded at full size.
        // DiskCacheStrategy.ALL caches both source and decoded data on disk.
        val target = Glide.with(application)
            .asBitmap()
            .load(versionUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
        try {
            // get() blocks this IO thread until the load finishes and throws if it fails. The
            // throw becomes Result.failure. clear() in finally releases the bitmap either way.
            target.get()
        } finally {
            Glide.with(application).clear(target)
        }

        Timber.Forest.d("${image.id} finish download image: $versionUrl")

        return Result.success(key to version)
    }

    // Keeps only the versions whose download succeeded.
    private fun combineDownloadedImage(
        image: Image,
        results: Array<Any>
    ): Image {
        // The generic check is erased at runtime, so any Result passes. getOrNull drops failures:
        // if "small" succeeds and "large" fails, only "small" is kept.
        val successfulItems = results.filterIsInstance<Result<Pair<String, ImageVersion>>>()
            .mapNotNull { it.getOrNull() }
        val versionsMap = successfulItems.toMap()
        Timber.Forest.d("${image.id} downloaded: $versionsMap")
        return Image.fromVersions(image.id, versionsMap)
    }

    private fun logImageDownloadError(image: Image, error: Throwable) {
        Timber.Forest.e(error, "failed to download ${image.id}", *emptyArray<Any>())
    }

    interface Api {
        @GET
        @Streaming
        fun downloadFile(@Url url: String?): Single<ResponseBody>
    }

    companion object {
        /**
         * The single preference key that holds the whole JSON list of archive items for an
         * account.
         */
        private const val DOWNLOAD_KEY = "DOWNLOAD"
    }
}
