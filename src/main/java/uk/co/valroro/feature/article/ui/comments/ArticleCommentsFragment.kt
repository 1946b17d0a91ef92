/*
 * Shows one article's comments in a RecyclerView driven by ArticleCommentsViewModel's State, with
 * a comment composer pinned to the bottom of the frame. Sending and liking go through
 * CommentsViewModel, whose change events trigger a fresh load of the article; pull to refresh and
 * the More comments row call refresh and loadMore on the same ViewModel. The article file id comes
 * from the arguments built by argsFor and is read again at each use.
 */
package uk.co.valroro.feature.article.ui.comments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.article.R
import uk.co.valroro.feature.article.databinding.FragmentArticleCommentsBinding
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.feature.comment.domain.CommentEntityId
import uk.co.valroro.feature.comment.domain.CommentsScreenElement
import uk.co.valroro.feature.comment.ui.CommentInputPresenter
import uk.co.valroro.feature.comment.ui.CommentInputViewModel
import uk.co.valroro.feature.comment.ui.CommentViewHolder
import uk.co.valroro.feature.comment.ui.CommentsViewModel
import uk.co.valroro.feature.comment.ui.UIReadyListData
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The comments of one article, each a [CommentViewHolder] that can be liked, and below them a
 * composer that comments on the article. Pull to refresh reloads them; More comments adds the
 * older ones a page at a time.
 */
@AndroidEntryPoint(Fragment::class)
class ArticleCommentsFragment : Hilt_ArticleCommentsFragment() {

    @Inject lateinit var navigationHandler: INavigationHandler

    @Inject lateinit var buttonNavigation: ButtonNavigation

    private val viewModel: ArticleCommentsViewModel by viewModels()
    private val commentsViewModel: CommentsViewModel by viewModels()
    private val inputViewModel: CommentInputViewModel by viewModels()
    private val commentsAdapter = CommentsAdapter()

    /**
     * Throws IllegalArgumentException when the fragment was created without argsFor's bundle, so
     * every load and send needs it set.
     */
    private val articleFileId: String
        get() = requireArguments().getString(ARTICLE_FILE_ID_KEY)
            ?: throw IllegalArgumentException("Article file ID is required")

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_article_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentArticleCommentsBinding.bind(view)
        binding.commentsList.layoutManager = LinearLayoutManager(view.context)
        binding.commentsList.adapter = commentsAdapter
        // The composer hands each snapshot to sendComment for this article; the resulting change
        // reaches the getChanges observer below.
        val composer = CommentInputPresenter(view.context, viewLifecycleOwner, inputViewModel) { snapshot ->
            commentsViewModel.sendComment(CommentEntityId.Article(articleFileId), snapshot)
            true
        }
        binding.frameContainer.addView(composer.view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
        ))
        // A comment sent or liked reloads the list.
        commentsViewModel.getChanges().observe(viewLifecycleOwner) { viewModel.load(articleFileId) }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh(articleFileId) }

        viewModel.state().observe(viewLifecycleOwner) { state ->
            state.title?.let(binding.toolbar::setTitle)
            // The full spinner shows only while nothing has been shown yet; once comments exist, a
            // reload shows the swipe indicator instead. First load: loading true and comments null
            // give the spinner; a pull to refresh with comments present gives the refreshing
            // indicator.
            binding.loadingSpinner.visibility = if (state.loading && state.comments == null) View.VISIBLE else View.GONE
            binding.swipeRefresh.isRefreshing = state.loading && state.comments != null
            state.comments?.let { response ->
                commentsAdapter.hasMore = response.nextPage != null
                commentsAdapter.items = response.elements.map { element ->
                    val comment = (element as CommentsScreenElement.CommentElement).comment
                    UIReadyListData.Item(comment, canLike = true, canReply = false, isOwn = false, isHighlighted = false)
                }
            }
        }
        // Only on first creation: after recreation the ViewModel keeps its State and the observer
        // above receives it again.
        if (savedInstanceState == null) viewModel.load(articleFileId)
    }

    /**
     * The comments, one [CommentViewHolder] a row (a like goes to [commentsViewModel]), then More
     * comments while older ones remain.
     */
    private inner class CommentsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read by getItemCount; it changes only together with items, whose setter triggers the
         * redraw.
         */
        var hasMore = false
        var items: List<UIReadyListData.Item> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Likes toggle through commentsViewModel, whose change event reloads the list; reply and
         * delete do nothing on this screen.
         */
        private val listener = object : CommentViewHolder.Listener {
            override fun onLikeClicked(comment: Comment) = commentsViewModel.toggleLike(comment)
            override fun onReplyClicked(comment: Comment) = Unit
            override fun onDeleteClicked(comment: Comment) = Unit
        }

        /**
         * One row per comment plus one More row when another page exists: 3 comments with hasMore
         * give 4 rows, and position 3 gets view type 1.
         */
        override fun getItemCount(): Int = items.size + if (hasMore) 1 else 0

        override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val more = Button(parent.context).apply {
                    setText(ResourcesR.string.comment_more)
                    setOnClickListener { viewModel.loadMore() }
                }
                return object : RecyclerView.ViewHolder(more) {}
            }
            // CommentViewHolder is wrapped in a plain RecyclerView.ViewHolder around its itemView
            // and kept in the view's tag, which onBindViewHolder reads back.
            val row = CommentViewHolder(parent.context, listener)
            return object : RecyclerView.ViewHolder(row.itemView) {}.also { it.itemView.tag = row }
        }

        /**
         * The More button's view has no tag, so the safe cast yields null and nothing is bound for
         * it.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView.tag as? CommentViewHolder)?.bind(items[position])
        }
    }

    companion object {
        private const val ARTICLE_FILE_ID_KEY = "ArticleCommentsFragment_ARTICLE_FILE_ID"

        /**
         * The only argument the fragment reads; pass this bundle when creating it.
         */
        fun argsFor(articleFileId: String): Bundle = bundleOf(ARTICLE_FILE_ID_KEY to articleFileId)
    }
}
