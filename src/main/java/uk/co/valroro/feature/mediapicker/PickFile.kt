package uk.co.valroro.feature.mediapicker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment

/**
 * Lets the user pick one document through the system picker. The launcher is registered when the
 * object is built, so it has to be built while the fragment is created (as a field).
 */
class PickFile internal constructor(private val fragment: Fragment) {

    private var onPicked: ((DocumentFile) -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.OpenDocument(), ::onResult)

    fun launch(onPicked: (DocumentFile) -> Unit, onCancel: () -> Unit = {}, mimeTypes: Array<String> = arrayOf("*/*")) {
        this.onPicked = onPicked
        this.onCancel = onCancel
        launcher.launch(mimeTypes)
    }

    private fun onResult(uri: Uri?) {
        val file = uri?.let { DocumentFile.fromSingleUri(fragment.requireContext(), it) }
        if (file != null) onPicked?.invoke(file) else onCancel?.invoke()
        onPicked = null
        onCancel = null
    }
}

fun createPickFile(fragment: Fragment): PickFile = PickFile(fragment)

fun Fragment.registerPickFile(): PickFile = createPickFile(this)
