/*
 * Shows a two-column staggered grid of GIFs from GiphyViewModel, whose results LiveData carries an
 * EndlessList; its Loading, Ready and Error states decide the spinner and the error snackbar.
 * onCreate wires the toolbar, a scroll listener that asks the view model for more near the end of
 * the list, and the keyboard search action. Trending is loaded only when the view model holds no
 * value yet. Tapping a GIF opens the detail screen through its Contract. A GIF sent back from
 * there becomes this activity's own result, with the same extras, and the activity finishes, so
 * the GIF goes back to whoever started the search.
 */
package uk.co.valroro.feature.gif.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.disciple.R
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.gif.data.GifResult
import uk.co.valroro.feature.theme.wrapContextWithInit

/**
 * The GIF search screen that [GiphyNavigation] opens: trending GIFs first, search from the input.
 * Tapping a GIF opens [GiphyDetailActivity]; sending it from there returns it to the caller.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class GiphyActivity : Hilt_GiphyActivity() {

    /**
     * viewModels() scopes the view model to the activity, so loaded results survive a rotation.
     */
    private val viewModel: GiphyViewModel by viewModels()

    private val adapter = GifAdapter(::onGifClicked)

    private var errorSnackbar: Snackbar? = null

    /**
     * Registered as a property initializer, so it is set up before the activity starts, as the
     * result API requires. A null result means the user went back from the detail screen, and this
     * screen stays open.
     */
    private val detailLauncher = registerForActivityResult(GiphyDetailActivity.Contract()) { gif ->
        gif?.let(::returnGif)
    }

    /**
     * The context is wrapped before super attaches it, so everything this activity inflates uses
     * the wrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContextWithInit())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_giphy)

        findViewById<Toolbar>(R.id.toolbar).also {
            it.setTitle(R.string.giphy_title)
            it.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            it.setNavigationOnClickListener { finish() }
        }

        // SPAN_COUNT columns, scrolling vertically.
        val layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.gifList).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls can trigger a load. The request is the same retry()
                    // call that the error snackbar uses.
                    if (dy > 0 && isNearEnd(layoutManager)) viewModel.retry()
                }
            })
        }

        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the EditText's default handling.
        findViewById<EditText>(R.id.searchInput).setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.search(view.text?.toString())
                true
            } else {
                false
            }
        }

        viewModel.results.observe(this) { showResults(it) }
        // On recreation the view model already holds a value, and the observer above re-renders it
        // without a new trending request.
        if (viewModel.results.value == null) viewModel.showTrending()
    }

    /** The next page is asked for only when the list is ready, so one page is requested at a time. */
    private fun isNearEnd(layoutManager: StaggeredGridLayoutManager): Boolean {
        if (viewModel.results.value !is EndlessList.Ready) return false
        // Returns one last-visible position per span; the largest is the furthest item shown. With
        // no positions there is nothing to compare, so no load.
        val last = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return false
        // Example: 20 items and a threshold of 6 means any last visible position of 14 or more
        // triggers a load.
        return last >= adapter.itemCount - LOAD_MORE_THRESHOLD
    }

    private fun showResults(results: EndlessList<GifResult>) {
        // The list is submitted in every state, so items already loaded stay on screen while the
        // next page loads or after an error.
        adapter.submitList(results.list)
        // The full-screen spinner shows only for a load with nothing on screen. Later pages load
        // without it.
        findViewById<ProgressBar>(R.id.gifProgress).visibility =
            if (results is EndlessList.Loading && results.list.isEmpty()) View.VISIBLE else View.GONE
        // Each emission removes the previous snackbar first, so at most one error snackbar is ever
        // shown. An indefinite snackbar stays until the next state replaces it.
        errorSnackbar?.dismiss()
        errorSnackbar = null
        if (results is EndlessList.Error) {
            errorSnackbar = Snackbar.make(findViewById(R.id.gifList), R.string.giphy_load_error, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.giphy_retry) { viewModel.retry() }
                .also { it.show() }
        }
    }

    private fun onGifClicked(gif: GifResult) {
        detailLauncher.launch(gif)
    }

    /**
     * Uses the same extras that GiphyNavigation.Contract parses, so the launching fragment
     * receives this GIF.
     */
    private fun returnGif(gif: GiphyNavigation.GifImage) {
        setResult(
            RESULT_OK,
            Intent()
                .putExtra(GiphyNavigation.EXTRA_GIF_ID, gif.id)
                .putExtra(GiphyNavigation.EXTRA_GIF_URL, gif.url)
        )
        finish()
    }

    private companion object {
        /**
         * Columns in the staggered grid.
         */
        const val SPAN_COUNT = 2
        /**
         * How many items from the end the last visible item must be to request more.
         */
        const val LOAD_MORE_THRESHOLD = 6
    }
}
