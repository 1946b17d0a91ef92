/*
 * Ties an EditText, a LinkPreviewCard and a PreviewViewModel together through lifecycle events. On
 * create it watches the typed text for a URL, observes the view model's state to drive the card,
 * and clears the view model when the card closes. On resume it repeats the last search, and on
 * destroy it removes the text watcher. Data flows from the text change to matchByRegEx or
 * matchBySpace, then to search, then to a published State, and finally to the observer that
 * updates the card. Each State is one-shot: once handled, its onConsumed callback replaces it with
 * a follow-up whose short-lived fields are cleared.
 */
package uk.co.valroro.feature.preview.ui

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.widget.EditText
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.EmptyDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.regex.Matcher
import timber.log.Timber
import javax.inject.Inject
import uk.co.valroro.feature.preview.domain.GetLinkPreview
import uk.co.valroro.feature.preview.domain.LinkPreview
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

class LinkPreviewController(
    private val viewModel: PreviewViewModel,
    private val linkPreviewCard: LinkPreviewCard,
    private val editText: EditText
) : LifecycleEventObserver {

    /**
     * Kept so that ON_DESTROY removes the same watcher instance.
     */
    private var textWatcher: TextWatcher? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            attachTextWatcher()
            val snackbars = Snackbars(editText)
            viewModel.state.observe(source) { state ->
                showPreviewData(state)
                updateLoading(state)
                showPreview(state)
                showError(state, snackbars)
                // Runs after the four handlers. It sets state.value to the follow-up, which
                // LiveData delivers to this observer again. That follow-up has onConsumed = null,
                // so the chain stops there. For an error State(isLoading = true, throwable = t),
                // the card goes to loading and then back, a snackbar shows, and the cleared
                // follow-up then changes nothing.
                state.onConsumed?.invoke()
            }
            // hide() leads to clear(), which sets query to null, so the next ON_RESUME search does
            // nothing.
            linkPreviewCard.onClose.observeEvents(source) { viewModel.clear() }
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            viewModel.reSearch()
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            textWatcher?.let(editText::removeTextChangedListener)
            textWatcher = null
        }
    }

    fun hide() {
        linkPreviewCard.hide()
    }

    /**
     * Every state publication, follow-ups included, emits a new event. Its data is null for
     * loading, error, close and cleared states.
     */
    fun previewEvents(): LiveData<SingleUseEvent<LinkPreview?>> =
        viewModel.state.map { state -> SingleUseEvent(state.data) }

    private fun showPreview(state: PreviewViewModel.State) {
        // Only the state posted when the load completes without a value sets closePreview. Hiding
        // also sends onClose, which then clears the view model.
        state.closePreview?.also { linkPreviewCard.hide() }
    }

    private fun showError(state: PreviewViewModel.State, snackbars: Snackbars) {
        state.throwable?.also {
            val string = editText.context.getString(R.string.preview_error)
            snackbars.showSnackbar(string)
            // Runs after updateLoading, so a failed state ends with loading = false even though it
            // carries isLoading = true.
            linkPreviewCard.loading = false
        }
    }

    private fun showPreviewData(state: PreviewViewModel.State) {
        state.data?.also { data ->
            linkPreviewCard.showPreview(data)
        }
    }

    private fun updateLoading(state: PreviewViewModel.State) {
        state.isLoading?.also { loading ->
            linkPreviewCard.loading = loading
        }
    }

    @HiltViewModel
    class PreviewViewModel @Inject constructor(private val getLinkPreview: GetLinkPreview) : ViewModel() {

        /**
         * Written only through postState, on the main thread.
         */
        val state = MutableLiveData<State>()

        private var query: String? = null

        /**
         * Starts as EmptyDisposable, so dispose() can be called before any search has run.
         */
        private var disposable: Disposable = EmptyDisposable.INSTANCE

        /**
         * Still set after a loaded state is consumed, because that follow-up keeps the same data.
         */
        val currentUrl: String?
            get() = state.value?.data?.url

        /**
         * The follow-up is the same empty State, so consuming it changes nothing that can be seen.
         */
        fun clear() {
            query = null
            disposable.dispose()
            val cleared = State()
            postState(cleared) { cleared }
        }

        /**
         * Disposing the earlier subscription means only the newest query publishes states. The
         * loading state from doOnSubscribe is posted on the thread that calls search. An error
         * clears isLoading and throwable once consumed, and a completion clears closePreview.
         */
        fun search(query: String) {
            this.query = query
            disposable.dispose()
            disposable = getLinkPreview.getLinkPreview(query)
                // The preview arrives on a PubNub or network thread; the states are set on the main one.
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    val loading = State(isLoading = true)
                    postState(loading) { loading }
                }
                .subscribeBy(
                    onSuccess = { data ->
                        val loaded = State(data = data)
                        postState(loaded) { loaded }
                    },
                    onError = { throwable ->
                        val failed = State(isLoading = true, throwable = throwable)
                        postState(failed) { failed.copy(isLoading = null, throwable = null) }
                    },
                    onComplete = {
                        val closed = State(closePreview = true)
                        postState(closed) { closed.copy(closePreview = null) }
                    }
                )
        }

        fun reSearch() {
            // Does nothing before any search or after clear().
            query?.run { search(this) }
        }

        override fun onCleared() {
            disposable.dispose()
        }

        // Publishes the state; once consumed, the state built by update replaces it.
        private fun postState(state: State, update: () -> State) {
            // Worked case: postState(failed) { failed.copy(isLoading = null, throwable = null) }
            // publishes failed with a callback. Calling that callback publishes and returns
            // State(isLoading = null, throwable = null, onConsumed = null).
            this.state.value = state.copy(onConsumed = {
                update().copy(onConsumed = null).also { this.state.value = it }
            })
        }

        /**
         * A null field means "no change" to the controller's handlers.
         */
        data class State(
            val data: LinkPreview? = null,
            val isLoading: Boolean? = null,
            val closePreview: Boolean? = null,
            val throwable: Throwable? = null,
            val onConsumed: (() -> State)? = null
        )

        // Statics PreviewViewModelFunction and PreviewStateSupplier call: the load callbacks of
        // search() (each returns Unit as an object) and the State reads.
        companion object {
            @JvmStatic
            @JvmName("loadStarted\$lambda\$4")
            fun loadStarted(viewModel: PreviewViewModel, disposable: Disposable): Any {
                val loading = State(isLoading = true)
                viewModel.postState(loading) { loading }
                return Unit
            }

            @JvmStatic
            @JvmName("handleError\$lambda\$8")
            fun handleError(viewModel: PreviewViewModel, throwable: Throwable): Any {
                val failed = State(isLoading = true, throwable = throwable)
                viewModel.postState(failed) { failed.copy(isLoading = null, throwable = null) }
                return Unit
            }

            @JvmStatic
            @JvmName("loadSucceeded\$lambda\$6")
            fun loadSucceeded(viewModel: PreviewViewModel, data: LinkPreview): Any {
                val loaded = State(data = data)
                viewModel.postState(loaded) { loaded }
                return Unit
            }

            @JvmStatic
            @JvmName("getClosePreviewState\$lambda\$0")
            fun closePreviewState(state: State): Boolean? = state.closePreview

            @JvmStatic
            @JvmName("getPreviewData\$lambda\$1")
            fun previewData(state: State): LinkPreview? = state.data

            @JvmStatic
            @JvmName("getLoadingState\$lambda\$2")
            fun loadingState(state: State): Boolean? = state.isLoading

            @JvmStatic
            @JvmName("getThrowableState\$lambda\$3")
            fun throwableState(state: State): Throwable? = state.throwable

            @JvmStatic
            @JvmName("getOnConsumedState\$lambda\$4")
            fun onConsumedState(state: State): (() -> State)? = state.onConsumed
        }
    }

    /**
     * Searches only the inserted range s[start, start + count) with WEB_URL and takes the first
     * match. Typing "see example.com" in one go searches "example.com". A deletion (count 0)
     * searches an empty string, finds nothing and falls back to matchBySpace.
     */
    private fun matchByRegEx(s: CharSequence, start: Int, count: Int) {
        val searchedText = s.toString().substring(start, start + count)
        val matcher: Matcher = Patterns.WEB_URL.matcher(searchedText)
        val url: String
        if (matcher.find()) {
            // found matchers, get url
            url = matcher.group()
            Timber.d("matchByRegEx: url=$url")
            viewModel.search(url)
        } else {
            Timber.d("matchByRegEx: NOMATCHES")
            matchBySpace(s, start, count)
        }
    }

    private fun matchBySpace(s: CharSequence, start: Int, count: Int) {
        val string = s.toString()
        // The index of the last inserted character, or the character before the change when count
        // is 0. It is kept at least 0.
        val end = (start + count - 1).takeIf { it >= 0 } ?: 0
        // Worked case: typing a space at start 14 in "go example.com " gives end 14. str is "go
        // example.com", its last space is at 2, and substring(2, 14) trimmed is "example.com".
        // With no earlier space the whole prefix is searched.
        if (string[end] == ' ') {
            val str = string.substring(0, end)
            val index = str.lastIndexOf(" ").takeIf { it >= 0 } ?: 0
            val matchedText = string.substring(index, end).trim { it <= ' ' }
            viewModel.search(matchedText)
            Timber.d("matchBySpace: url=$matchedText")
        } else {
            Timber.d("matchBySpace: NOMATCHES")
        }
    }

    private fun attachTextWatcher() {
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // nothing
            }

            override fun beforeTextChanged(editable: CharSequence?, start: Int, count: Int, after: Int) {
                // nothing
            }

            override fun onTextChanged(editable: CharSequence?, start: Int, before: Int, count: Int) {
                Timber.d("editable=$editable, start=$start, count=$count")
                // Skipping null or blank text ensures matchBySpace always has a character at index
                // end.
                if (editable.isNullOrBlank().not()) {
                    editable?.also { matchByRegEx(it, start, count) }
                }
            }
        }
        editText.addTextChangedListener(textWatcher)
        this.textWatcher = textWatcher
    }
}
