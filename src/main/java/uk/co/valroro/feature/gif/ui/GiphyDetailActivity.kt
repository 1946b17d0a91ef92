/*
 * Shows one GIF, passed in as id and url extras, at full size using Glide, with a send button and
 * a share button. The nested Contract is how GiphyActivity reaches this screen. createIntent
 * writes the GifResult's id and url under the extra keys that onCreate reads. parseResult reads
 * the same keys back from the result that the send button sets. Leaving by the toolbar or Back
 * sets no result, so the activity returns RESULT_CANCELED and the Contract yields null.
 */
package uk.co.valroro.feature.gif.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.gif.data.GifResult
import uk.co.valroro.feature.theme.wrapContextWithInit

/**
 * One GIF at full size. Send returns it to [GiphyActivity]; share hands its link to another app.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GiphyDetailActivity : Hilt_GiphyDetailActivity() {

    /** Input is the GIF to show; output is the GIF to send, or null when the user went back. */
    class Contract : ActivityResultContract<GifResult, GiphyNavigation.GifImage?>() {
        /**
         * The extra keys are the GiphyNavigation constants, so the search screen, this screen and
         * the launching fragment all share one key set.
         */
        override fun createIntent(context: Context, input: GifResult): Intent =
            Intent(context, GiphyDetailActivity::class.java)
                .putExtra(GiphyNavigation.EXTRA_GIF_ID, input.id)
                .putExtra(GiphyNavigation.EXTRA_GIF_URL, input.url)

        /**
         * Null for a cancel, a missing intent or a missing extra, so a half-filled GifImage is
         * never handed on.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): GiphyNavigation.GifImage? {
            if (resultCode != Activity.RESULT_OK || intent == null) return null
            val id = intent.getStringExtra(GiphyNavigation.EXTRA_GIF_ID) ?: return null
            val url = intent.getStringExtra(GiphyNavigation.EXTRA_GIF_URL) ?: return null
            return GiphyNavigation.GifImage(id, url)
        }
    }

    /**
     * The context is wrapped before super attaches it, as in GiphyActivity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContextWithInit())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giphy_detail)

        val id = intent.getStringExtra(GiphyNavigation.EXTRA_GIF_ID)
        val url = intent.getStringExtra(GiphyNavigation.EXTRA_GIF_URL)
        // Without both values there is nothing to load or send, so the screen closes before any
        // listener is wired.
        if (id == null || url == null) {
            finish()
            return
        }

        findViewById<Toolbar>(R.id.toolbar).also {
            it.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            it.setNavigationOnClickListener { finish() }
        }

        // Both Glide callbacks hide this view, so the spinner stops whether the image loads or
        // fails.
        val progress = findViewById<View>(R.id.detailProgress)
        Glide.with(this)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide carry on with its normal failure handling for the
                // target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                    progress.visibility = View.GONE
                    return false
                }

                // Returning false lets Glide set the drawable into the ImageView itself.
                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    progress.visibility = View.GONE
                    return false
                }
            })
            .into(findViewById<ImageView>(R.id.detailImage))

        // Sets the same id and url that arrived, under the keys Contract.parseResult reads, and
        // then closes.
        findViewById<View>(R.id.sendButton).setOnClickListener {
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(GiphyNavigation.EXTRA_GIF_ID, id)
                    .putExtra(GiphyNavigation.EXTRA_GIF_URL, url)
            )
            finish()
        }
        // Share hands only the url as plain text to the system chooser, with no chooser title. The
        // screen stays open afterwards.
        findViewById<View>(R.id.shareButton).setOnClickListener {
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(share, null))
        }
    }
}
