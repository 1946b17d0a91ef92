/*
 * Turns a wall post's three-dots menu choice into a call on a fragment-scoped
 * PostCommandViewModel, a local change on the row's view model, a report dialog or navigation. The
 * view model is fetched lazily, and its delete and unpublish states are observed on the fragment's
 * view lifecycle, so the first menu choice must come while the fragment has a view.
 */
package uk.co.valroro.feature.post.ui.command

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.Single
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM
import uk.co.valroro.lib.dialog.ReportDialog
import uk.co.valroro.lib.design.popup.ThemedPopupMenu

/**
 * Runs the item picked in a wall post's three-dots menu through the fragment's
 * PostCommandViewModel. A delete or unpublish that succeeds reports the post id to onCompleted.
 */
class PostCommandPresenter(
    private val fragment: Fragment,
    private val navigationHandler: INavigationHandler,
    private val onCompleted: (String) -> Unit
) {
    /**
     * Built on first use, which also registers the two state observers once for this presenter;
     * viewLifecycleOwner throws if the fragment has no view at that moment.
     */
    private val viewModel: PostCommandViewModel by lazy {
        ViewModelProvider(fragment)[PostCommandViewModel::class.java].also { observe(it) }
    }

    fun onDotMenuItemSelected(vm: WallWidgetVM, item: ThemedPopupMenu.Item) {
        val postId = vm.id
        // Any item id not matched below opens the post's details.
        when (item.id) {
            R.id.action_notifications -> viewModel.loadPostNotificationBlock(postId)
            R.id.action_delete -> viewModel.deletePost(postId)
            R.id.action_report -> ReportDialog.create(fragment, item.title, "", item.title) { reason, alsoBlock ->
                viewModel.reportPost(postId, reason, alsoBlock)
            }.show()
            R.id.action_moderate -> viewModel.unpublishPost(postId)
            // Changes only the row's own view model, and does nothing while it has no current
            // post.
            R.id.action_toggle_edited -> vm.getCurrentPost()?.let { vm.markPostEdited(it) }
            // Pinning always asks for DEFAULT_PIN_DAYS, passed as an already resolved Single.
            R.id.action_toggle_exclusive -> viewModel.pinPost(postId, Single.just(DEFAULT_PIN_DAYS))
            else -> navigationHandler.openPostDetails(postId)
        }
    }

    private fun observe(viewModel: PostCommandViewModel) {
        val owner = fragment.viewLifecycleOwner
        // A state with a post id reports it to onCompleted; onConsumed runs whether or not there
        // was one.
        viewModel.deletePostState.observe(owner) { state ->
            state.postId?.let { onCompleted(it) }
            state.onConsumed?.invoke()
        }
        viewModel.unpublishPostState.observe(owner) { state ->
            state.postId?.let { onCompleted(it) }
            state.onConsumed?.invoke()
        }
    }

    private companion object {
        const val DEFAULT_PIN_DAYS = 7
    }
}
