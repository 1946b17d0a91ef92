package uk.co.valroro.feature.post.ui.details

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation
import uk.co.valroro.feature.post.ui.common.Heptic

/**
 * One post on its own screen: its author and content, then its comments (one line each, author
 * and text), with a loading indicator while the post loads and a tap-to-retry message when
 * loading fails.
 */
@AndroidEntryPoint(Fragment::class)
class PostDetailsFragment : Hilt_PostDetailsFragment() {

    @Inject
    lateinit var postsRepository: PostsRepositoryV2

    @Inject
    lateinit var analyticsClient: AnalyticsClient

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var heptic: Heptic

    @Inject
    lateinit var buttonNavigation: ButtonNavigation

    @Inject
    lateinit var deepLinkArgumentsFactory: DeepLinkArgumentsFactory

    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var postOnWallNavigation: PostOnWallNavigation

    @Inject
    lateinit var observeAccountGroups: ObserveAccountGroups

    @Inject
    lateinit var observeAccount: ObserveAccount

    private val viewModel: PostDetailsViewModel by viewModels()

    private var authorText: TextView? = null
    private var contentText: TextView? = null
    private var commentsText: TextView? = null
    private var messageText: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val author = TextView(context).also { authorText = it }
        val content = TextView(context).also { contentText = it }
        val comments = TextView(context).also { commentsText = it }
        val message = TextView(context).also {
            messageText = it
            it.isVisible = false
            it.setOnClickListener { viewModel.reloadPost() }
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(author)
            addView(content)
            addView(comments)
            addView(message)
        }
        val progress = ProgressBar(context).also { progressBar = it }
        return FrameLayout(context).apply {
            addView(ScrollView(context).apply { addView(column) })
            addView(progress, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { onLoading ->
            val loading = onLoading.loading ?: return@observe
            progressBar?.isVisible = loading
            onLoading.onConsume?.invoke()
        }
        viewModel.getPageErrorLiveData().observe(viewLifecycleOwner) { onError ->
            val error = onError.error ?: return@observe
            showMessage(error.message ?: error.toString())
            onError.onConsume?.invoke()
        }
        viewModel.getStateLiveData().observe(viewLifecycleOwner) { result ->
            result.fold(
                onSuccess = { state -> showPost(state.post) },
                onFailure = { error -> showMessage(error.message ?: error.toString()) }
            )
        }
        viewModel.getUiReadyListLiveData().observe(viewLifecycleOwner) { listData ->
            commentsText?.text = listData.items.joinToString("\n") { item ->
                val details = item.comment.details
                "${details.author?.displayName.orEmpty()}: ${details.text}"
            }
        }
    }

    private fun showPost(post: Post) {
        messageText?.isVisible = false
        authorText?.text = post.getAuthor()?.displayName.orEmpty()
        contentText?.text = post.getContent()
    }

    // Tapping the message reloads the post.
    private fun showMessage(text: String) {
        progressBar?.isVisible = false
        messageText?.text = text
        messageText?.isVisible = true
    }

    override fun onDestroyView() {
        authorText = null
        contentText = null
        commentsText = null
        messageText = null
        progressBar = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(postId: String): Bundle =
            bundleOf(PostDetailsViewModel.POST_ID_KEY to postId)
    }
}
