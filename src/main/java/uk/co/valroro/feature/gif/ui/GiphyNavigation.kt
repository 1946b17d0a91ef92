/*
 * Lets a fragment open GiphyActivity and receive the picked GIF as a GifImage. navigate stores the
 * caller's callback and launches the search screen. When the result comes back,
 * Contract.parseResult turns the extras into a GifImage or null. The callback then runs only for a
 * non-null GIF and is cleared in either case.
 */
package uk.co.valroro.feature.gif.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/**
 * Opens the GIF search screen and hands the chosen GIF back. Build it while the fragment is
 * created, because the result launcher is registered at once.
 */
class GiphyNavigation internal constructor(fragment: Fragment) {

    data class GifImage(val id: String, val url: String)

    /**
     * Holds only the callback from the latest navigate call.
     */
    private var onSelected: ((GifImage) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Unit> =
        fragment.registerForActivityResult(Contract()) { gif ->
            gif?.let { onSelected?.invoke(it) }
            // Cleared after a cancel as well, so a stored callback never fires for a later result.
            onSelected = null
        }

    fun navigate(onSelected: (GifImage) -> Unit) {
        this.onSelected = onSelected
        launcher.launch(Unit)
    }

    class Contract : ActivityResultContract<Unit, GifImage?>() {
        /**
         * Targets the search screen by class name within the calling app's package.
         */
        override fun createIntent(context: Context, input: Unit): Intent =
            Intent().setClassName(context, GIPHY_ACTIVITY)

        /**
         * Null unless RESULT_OK arrives with both extras present.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): GifImage? {
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            val id = intent.getStringExtra(EXTRA_GIF_ID) ?: return null
            val url = intent.getStringExtra(EXTRA_GIF_URL) ?: return null
            return GifImage(id, url)
        }
    }

    companion object {
        private const val GIPHY_ACTIVITY = "uk.co.valroro.feature.gif.ui.GiphyActivity"
        /**
         * These keys are shared by GiphyActivity, GiphyDetailActivity and this contract.
         */
        const val EXTRA_GIF_ID = "gif_id"
        const val EXTRA_GIF_URL = "gif_url"
    }
}

/**
 * The constructor is internal, so callers outside the module build the launcher through this
 * function.
 */
fun registerGiphyNavigation(fragment: Fragment): GiphyNavigation = GiphyNavigation(fragment)
