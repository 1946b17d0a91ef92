package uk.co.valroro.feature.article.ui.comments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.article.R
import uk.co.valroro.feature.article.databinding.FragmentArticleCommentsBinding
import uk.co.valroro.feature.deeplink.ButtonNavigation
import uk.co.valroro.feature.deeplink.INavigationHandler

/**
 * The comments of one article. Pull to refresh reloads them.
 */
@AndroidEntryPoint(Fragment::class)
class ArticleCommentsFragment : Hilt_ArticleCommentsFragment() {

    @Inject lateinit var navigationHandler: INavigationHandler

    @Inject lateinit var buttonNavigation: ButtonNavigation

    private val viewModel: ArticleCommentsViewModel by viewModels()

    private val articleFileId: String
        get() = requireArguments().getString(ARTICLE_FILE_ID_KEY)
            ?: throw IllegalArgumentException("Article file ID is required")

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_article_comments, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentArticleCommentsBinding.bind(view)
        binding.commentsList.layoutManager = LinearLayoutManager(view.context)
        binding.swipeRefresh.setOnRefreshListener { viewModel.load(articleFileId) }

        viewModel.state().observe(viewLifecycleOwner) { state ->
            state.title?.let(binding.toolbar::setTitle)
            binding.loadingSpinner.visibility = if (state.loading && state.comments == null) View.VISIBLE else View.GONE
            binding.swipeRefresh.isRefreshing = state.loading && state.comments != null
        }
        if (savedInstanceState == null) viewModel.load(articleFileId)
    }

    companion object {
        private const val ARTICLE_FILE_ID_KEY = "ArticleCommentsFragment_ARTICLE_FILE_ID"

        fun argsFor(articleFileId: String): Bundle = bundleOf(ARTICLE_FILE_ID_KEY to articleFileId)
    }
}
