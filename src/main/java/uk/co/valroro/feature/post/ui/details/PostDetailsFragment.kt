/*
 * Shows one post by id with its comments, built in code as a scrolling column over a bottom
 * composer, with a centred progress bar on top. The screen observes PostDetailsViewModel for
 * loading, errors, the loaded state and the ready comment list. Comment actions go to
 * CommentsViewModel, whose pages and changes flow back into the post's list or trigger a reload.
 * Each loaded state replaces three PostDetailsCommentCallback objects. The composer and comment
 * rows reach the companion's handlers through them, so those handlers always see the latest post.
 */
package uk.co.valroro.feature.post.ui.details

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.AccountRepository
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.account.ui.email.checkEmailConfirmed
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.ui.CommentInputPresenter
import uk.co.valroro.feature.comment.ui.CommentInputSnapshot
import uk.co.valroro.feature.comment.ui.CommentInputViewModel
import uk.co.valroro.feature.comment.ui.CommentViewHolder
import uk.co.valroro.feature.comment.ui.CommentsViewModel
import uk.co.valroro.feature.comment.ui.sticker.StickersViewModel
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.gif.ui.registerGiphyNavigation
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.mediapicker.registerPickGalleryPhotos
import uk.co.valroro.feature.mention.ui.AtMentionWatcherFactory
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.feature.post.ui.addpost.PostOnWallNavigation
import uk.co.valroro.feature.post.ui.common.Heptic
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * One post on its own screen: its author and content, then its comments (a [CommentViewHolder]
 * each), with a loading indicator while the post loads and a tap-to-retry message when loading
 * fails. Below them, while the post takes comments, a composer sends a new comment or a reply.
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

    /**
     * Handles every route out of this screen: author profiles, mentions, hashtag feeds and image
     * viewers opened from comment rows.
     */
    @Inject
    lateinit var navigationHandler: INavigationHandler

    @Inject
    lateinit var postOnWallNavigation: PostOnWallNavigation

    @Inject
    lateinit var observeAccountGroups: ObserveAccountGroups

    @Inject
    lateinit var observeAccount: ObserveAccount

    /**
     * Scoped to this fragment, so each view model outlives a rebuilt view. newInstance puts the
     * post id into the arguments under POST_ID_KEY.
     */
    private val viewModel: PostDetailsViewModel by viewModels()
    private val commentsViewModel: CommentsViewModel by viewModels()
    private val inputViewModel: CommentInputViewModel by viewModels()
    private val stickersViewModel: StickersViewModel by viewModels()
    /**
     * Registered as fields when the fragment is constructed, before any view exists, and handed to
     * the composer in onCreateView.
     */
    private val pickCommentPhotos = registerPickGalleryPhotos(this)
    private val commentGiphy = registerGiphyNavigation(this)

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and does
     * nothing while there is no view.
     */
    private var authorText: TextView? = null
    private var contentText: TextView? = null
    private var commentsList: LinearLayout? = null
    private var moreComments: Button? = null
    private var composer: CommentInputPresenter? = null
    private var messageText: TextView? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 16dp to pixels and truncates; at a density of 2.75 this is 44px on each side.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val author = TextView(context).also { authorText = it }
        val content = TextView(context).also { contentText = it }
        val comments = LinearLayout(context).also {
            commentsList = it
            it.orientation = LinearLayout.VERTICAL
        }
        val more = Button(context).also {
            moreComments = it
            it.setText(ResourcesR.string.comment_more)
            // Stays hidden until a comment list arrives that has a next page.
            it.isVisible = false
        }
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
            addView(more)
            addView(message)
        }
        val progress = ProgressBar(context).also { progressBar = it }
        // Sending succeeds only when submitComment exists and its handler returns true. Before the
        // first loaded state the callback is null, so Send reports false. The composer stays
        // hidden until showPost checks whether the post takes comments.
        val composer = CommentInputPresenter(context, viewLifecycleOwner, inputViewModel, pickCommentPhotos, commentGiphy, stickersViewModel, { submitComment?.invoke(it) == true }).also {
            this.composer = it
            it.view.isVisible = false
        }
        return FrameLayout(context).apply {
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // A height of 0 with weight 1 lets the scroll view take whatever the composer
                // leaves, which pins the composer to the bottom.
                addView(ScrollView(context).apply { addView(column) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(composer.view)
            })
            // Added to the FrameLayout last, so it is drawn centred over the content.
            addView(progress, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher factory comes from the application-wide component through MentionsEntryPoint
        // rather than by field injection.
        composer?.watchMentions(EntryPointAccessors.fromApplication(view.context, MentionsEntryPoint::class.java).atMentionWatcherFactory())
        // Events with a null flag are skipped; a handled event is marked consumed through
        // onConsume.
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { onLoading ->
            val loading = onLoading.loading ?: return@observe
            progressBar?.isVisible = loading
            onLoading.onConsume?.invoke()
        }
        viewModel.getPageErrorLiveData().observe(viewLifecycleOwner) { onError ->
            val error = onError.error ?: return@observe
            // Errors without a message fall back to their toString text.
            showMessage(error.message ?: error.toString())
            onError.onConsume?.invoke()
        }
        // On success, all three callbacks are rebuilt with the new state before the post is shown;
        // on failure, only the message is shown and the earlier callbacks stay.
        viewModel.getStateLiveData().observe(viewLifecycleOwner) { result ->
            result.fold(
                onSuccess = { state ->
                    // The composer's callbacks answer for the post as loaded.
                    submitComment = PostDetailsCommentCallback(this, state, 0)
                    replyToComment = PostDetailsCommentCallback(this, state, 1)
                    commentInputChanged = PostDetailsCommentCallback(this, state, 2)
                    showPost(state.post)
                },
                onFailure = { error -> showMessage(error.message ?: error.toString()) }
            )
        }
        // Every emission clears the list and binds one fresh CommentViewHolder per item, all
        // sharing commentListener.
        viewModel.getUiReadyListLiveData().observe(viewLifecycleOwner) { listData ->
            val list = commentsList ?: return@observe
            list.removeAllViews()
            listData.items.forEach { item ->
                list.addView(CommentViewHolder(list.context, commentListener).also { it.bind(item) }.itemView)
            }
            // Older comments are a page further on; each page loaded is added below the others.
            val nextPage = listData.nextPage
            moreComments?.isVisible = nextPage != null
            // The listener captures this emission's paging values, so a tap loads the page after
            // the list as it was last shown.
            moreComments?.setOnClickListener {
                nextPage?.let { commentsViewModel.loadMore(it, listData.previousPage, listData.previousPageCount) }
            }
        }
        commentsViewModel.getPages().observeEvents(viewLifecycleOwner) { page ->
            val listManager = viewModel.getCommentsListManager()
            // A page that carries a parent comment id updates that comment's replies; otherwise it
            // sets the response for the post's own comments.
            page.parentCommentId?.let { listManager.updateResponse(it, page.response) } ?: listManager.setResponse(page.response)
        }
        // The draft's text is written to the composer's view model as it is typed.
        inputViewModel.getSendEnabledData().observe(viewLifecycleOwner) { commentInputChanged?.invoke(inputViewModel.buildSnapshot()) }
        // A comment sent, liked or deleted reloads the post with its comments.
        commentsViewModel.getChanges().observe(viewLifecycleOwner) { viewModel.reloadPost() }
    }

    /**
     * Created once per fragment and shared by every comment row built in the list observer.
     */
    private val commentListener = object : CommentViewHolder.Listener {
        override fun onLikeClicked(comment: Comment) = commentsViewModel.toggleLike(comment)
        override fun onReplyClicked(comment: Comment) {
            // Goes through the state-bound callback so the loaded post can decide whether replies
            // are allowed.
            replyToComment?.invoke(comment)
        }
        override fun onDeleteClicked(comment: Comment) = commentsViewModel.deleteComment(comment)
        override fun onViewRepliesClicked(comment: Comment) = commentsViewModel.loadReplies(comment)
        override fun onEditClicked(comment: Comment) {
            composer?.edit(comment)
        }
        override fun onReportClicked(comment: Comment, blockAuthor: Boolean) =
            commentsViewModel.reportComment(comment, "", blockAuthor)
        override fun onAuthorClicked(author: Friend) = navigationHandler.openProfile(author.id)
        override fun onHighlightClicked(highlight: Highlight) = when (highlight) {
            // A "#" key makes the group route open the hashtag's feed.
            is Highlight.HashTag -> navigationHandler.openGroup("#${highlight.tag}")
            is Highlight.Mention -> navigationHandler.openProfile(highlight.userId)
        }
        override fun onImageClicked(urls: List<String>, index: Int) = navigationHandler.openImageList(urls, index)
    }

    /**
     * Null until the first successful state; each later state replaces them.
     */
    private var submitComment: PostDetailsCommentCallback? = null
    private var replyToComment: PostDetailsCommentCallback? = null
    private var commentInputChanged: PostDetailsCommentCallback? = null

    private fun showPost(post: Post) {
        messageText?.isVisible = false
        authorText?.text = post.getAuthor()?.displayName.orEmpty()
        contentText?.text = post.getContent()
        // The composer appears only for posts that take comments; a missing author shows as an
        // empty name.
        composer?.view?.isVisible = post.canComment()
    }

    // Tapping the message reloads the post.
    private fun showMessage(text: String) {
        // The progress bar is hidden so the message is not left under a spinner after a failed
        // load.
        progressBar?.isVisible = false
        messageText?.text = text
        messageText?.isVisible = true
    }

    override fun onDestroyView() {
        // The views are dropped before super so the fragment, which can outlive its view, keeps no
        // references to it.
        authorText = null
        contentText = null
        commentsList = null
        moreComments = null
        composer = null
        messageText = null
        progressBar = null
        super.onDestroyView()
    }

    /**
     * Lets the fragment fetch AtMentionWatcherFactory from the singleton component by the
     * application context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface MentionsEntryPoint {
        fun atMentionWatcherFactory(): AtMentionWatcherFactory
    }

    companion object {
        /**
         * Returns only the arguments Bundle, not a fragment; the caller attaches it to whatever
         * fragment it creates.
         */
        fun newInstance(postId: String): Bundle =
            bundleOf(PostDetailsViewModel.POST_ID_KEY to postId)

        // The handlers PostDetailsCommentCallback runs, for the post's state as loaded.

        /** Only a member with a confirmed email may comment; the composer is cleared once it is sent. */
        @JvmStatic
        fun onCommentInputSubmitted(fragment: PostDetailsFragment, state: PostDetailsViewModel.State, snapshot: CommentInputSnapshot): Any {
            // When the loaded state says the email is unconfirmed, the member is asked again. A
            // false result leaves the draft unsent and makes the composer's submit report false.
            if (!state.isEmailConfirmed && !fragment.requireContext().checkEmailConfirmed(fragment.parentFragmentManager)) return false
            // Edits only a comment that is still among the loaded comments. If the editing id is
            // set but matches none of them, the snapshot is sent as a new comment on the post's
            // entity.
            val editing = snapshot.editingCommentId?.let { id -> fragment.viewModel.getCommentsListManager().getComments().firstOrNull { it.id == id } }
            if (editing != null) fragment.commentsViewModel.editComment(editing, snapshot) else fragment.commentsViewModel.sendComment(fragment.viewModel.commentEntityId(), snapshot)
            return true
        }

        /** A comment's Reply: the composer answers it while the post takes comments. */
        @JvmStatic
        fun onCommentClicked(fragment: PostDetailsFragment, state: PostDetailsViewModel.State, comment: Comment): Any {
            // Returns Unit rather than true, so a reply on a post that does not take comments does
            // nothing.
            if (state.post.canComment()) fragment.composer?.replyTo(comment)
            return Unit
        }

        /** A member whose email is unconfirmed is asked to confirm it as they start writing, not only at Send. */
        @JvmStatic
        fun onCommentInputChanged(fragment: PostDetailsFragment, state: PostDetailsViewModel.State, snapshot: CommentInputSnapshot): Any {
            // Fires only when the content is exactly one character long, normally the first
            // keystroke. Typing "H" prompts, but "Hi" does not, and pasting several characters at
            // once skips the prompt.
            if (!state.isEmailConfirmed && snapshot.content?.length == 1) fragment.requireContext().checkEmailConfirmed(fragment.parentFragmentManager)
            return Unit
        }
    }
}
