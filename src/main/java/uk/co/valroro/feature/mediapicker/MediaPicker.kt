package uk.co.valroro.feature.mediapicker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import java.io.File

/**
 * A photo or video written by the camera app into the app's cache, shared through the app's file
 * provider.
 */
data class CapturedFile(val file: File, val uri: Uri)

/**
 * Launches the camera app to write into a fresh cache file. The launcher is registered when the
 * object is built, so build it while the fragment is created (as a field).
 */
class CaptureMedia internal constructor(
    private val fragment: Fragment,
    private val isVideo: Boolean,
) {
    private var pending: CapturedFile? = null
    private var onCaptured: ((CapturedFile) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Uri> = if (isVideo) {
        fragment.registerForActivityResult(ActivityResultContracts.CaptureVideo(), ::onResult)
    } else {
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture(), ::onResult)
    }

    fun launch(onCaptured: (CapturedFile) -> Unit) {
        val context = fragment.requireContext()
        val dir = File(context.cacheDir, "captured").apply { mkdirs() }
        val file = File.createTempFile("capture_", if (isVideo) ".mp4" else ".jpg", dir)
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        pending = CapturedFile(file, uri)
        this.onCaptured = onCaptured
        launcher.launch(uri)
    }

    private fun onResult(success: Boolean) {
        val captured = pending
        // A cancelled capture leaves an empty file behind, which is removed.
        if (success && captured != null) onCaptured?.invoke(captured) else captured?.file?.delete()
        pending = null
        onCaptured = null
    }
}

/**
 * Picks photos or videos from the system photo picker. Build it while the fragment is created.
 */
class PickGalleryMedia internal constructor(
    private val fragment: Fragment,
    private val mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType,
) {
    private var onPicked: ((DocumentFile) -> Unit)? = null
    private var onPickedMultiple: ((List<DocumentFile>) -> Unit)? = null

    private val single: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let(::toDocumentFile)?.let { onPicked?.invoke(it) }
            onPicked = null
        }

    private val multiple: ActivityResultLauncher<PickVisualMediaRequest> =
        fragment.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) onPickedMultiple?.invoke(uris.mapNotNull(::toDocumentFile))
            onPickedMultiple = null
        }

    fun launch(onPicked: (DocumentFile) -> Unit) {
        this.onPicked = onPicked
        single.launch(PickVisualMediaRequest.Builder().setMediaType(mediaType).build())
    }

    fun launchMultiple(onPicked: (List<DocumentFile>) -> Unit) {
        onPickedMultiple = onPicked
        multiple.launch(PickVisualMediaRequest.Builder().setMediaType(mediaType).build())
    }

    private fun toDocumentFile(uri: Uri): DocumentFile? =
        DocumentFile.fromSingleUri(fragment.requireContext(), uri)
}

/**
 * Picks one document restricted to [mimeTypes]. Build it while the fragment is created.
 */
class PickFiles internal constructor(fragment: Fragment, private val mimeTypes: Array<String>) {
    private val pickFile = PickFile(fragment)

    fun launch(onPicked: (DocumentFile) -> Unit) {
        pickFile.launch(onPicked, mimeTypes = mimeTypes)
    }
}

fun registerCapturePhoto(fragment: Fragment): CaptureMedia = CaptureMedia(fragment, isVideo = false)

fun registerCaptureVideo(fragment: Fragment): CaptureMedia = CaptureMedia(fragment, isVideo = true)

fun registerPickGalleryPhotos(fragment: Fragment): PickGalleryMedia =
    PickGalleryMedia(fragment, ActivityResultContracts.PickVisualMedia.ImageOnly)

fun registerPickGalleryVideos(fragment: Fragment): PickGalleryMedia =
    PickGalleryMedia(fragment, ActivityResultContracts.PickVisualMedia.VideoOnly)

fun registerPickFiles(fragment: Fragment, mimeTypes: Array<String>): PickFiles = PickFiles(fragment, mimeTypes)
