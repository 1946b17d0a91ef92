/*
 * Shows an article page in an embedded web view, with a header that opens its comments, a footer
 * that toggles a like, and a share button. Arguments come from a parcelable Args bundle or a plain
 * article ID, and resolveUrl turns them into the page address. onViewCreated wires the click
 * listeners, observes three view model streams (likes count, liked state, article asset) and then
 * loads the page. onResume asks the view model to load the article, and the asset it emits sets
 * the header, footer, share button and title.
 */
package uk.co.valroro.feature.article.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.parcelize.Parcelize
import uk.co.valroro.feature.article.R
import uk.co.valroro.feature.article.databinding.FragmentArticleBinding
import uk.co.valroro.feature.article.domain.ArticleAsset
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.mediapicker.createPickFile
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.feature.webview.AppWebViewContainer
import uk.co.valroro.feature.webview.OnHideCustomView
import uk.co.valroro.feature.webview.OnShowCustomView
import uk.co.valroro.feature.webview.WebChromeEvent
import uk.co.valroro.feature.webview.WebViewContainer
import uk.co.valroro.feature.webview.appWebViewContainer
import uk.co.valroro.feature.webview.buildWebViewContainer
import uk.co.valroro.helpers.LargeNumbersFormatter
import uk.co.valroro.lib.network.ServerUrl
import uk.co.valroro.lib.resources.R as ResR
import uk.co.valroro.theme.ThemeDrawables

abstract class ArticleFragment : Fragment(R.layout.fragment_article) {

  private val binding by viewBinding(FragmentArticleBinding::bind)
  private val viewModel: ArticleVM by viewModels()

  /**
   * A Provider read with get() on each use; its value is both an allowed URL fragment and the base
   * of the default article URL.
   */
  @Inject @ServerUrl lateinit var serverUrl: Provider<String>

  @Inject lateinit var navigationHandler: INavigationHandler

  private lateinit var webViewContainer: WebViewContainer
  /**
   * Built as a field initializer, so it exists before the view does; it is handed to the web view
   * container as its file-picking delegate.
   */
  private val pickFile = createPickFile(this)

  /**
   * Stays null until an asset loads, and while null, footer clicks do nothing.
   */
  private var shareUrl: String? = null

  /**
   * Uses binding and viewLifecycleOwner, so it must only run once the view exists. Only the server
   * URL and the resolved article URL are passed as allowed fragments.
   */
  private fun setupWebView(): AppWebViewContainer {
    binding.webView.getWebView().apply {
      settings.apply { setSupportZoom(true) }
      webViewContainer = buildWebViewContainer(delegate = pickFile)
      webViewContainer.chromeEvents().observe(viewLifecycleOwner) { event -> handleChromeEvent(event) }
    }
    return binding.webView.appWebViewContainer(
      webViewContainer = webViewContainer,
      allowedUrlFragments = listOf(serverUrl.get(), resolveUrl())
    )
  }

  /**
   * The bottom banner is hidden while the web view shows a custom view and restored when that view
   * is hidden; other events are ignored.
   */
  private fun handleChromeEvent(event: WebChromeEvent) {
    when (event) {
      OnHideCustomView -> binding.bannerBottom.setVisibility(View.VISIBLE)
      is OnShowCustomView -> binding.bannerBottom.setVisibility(View.GONE)
      else -> Unit
    }
  }

  /**
   * With qty 0 and a fallback given, the fallback string is returned. Otherwise the plural text
   * chosen by qty is filled with the formatted number. The default fallback of -1 sends 0 through
   * the plural path.
   */
  private fun formatQuantity(res: Int, qty: Int, fallbackRes: Int = -1): String {
    if (qty == 0 && fallbackRes > -1) return resources.getString(fallbackRes)

    return String.format(
      resources.getQuantityText(res, qty).toString(),
      LargeNumbersFormatter.format(qty)
    )
  }

  /** Arguments that ArticleFragment consumes */
  private val args: Args
    get() =
      requireArguments().run {
        // API 33 and above use the typed getParcelable; older versions use the deprecated
        // overload. The getter runs again on every access of args.
        if (Build.VERSION.SDK_INT >= 33) getParcelable(ARGS_KEY, Args::class.java)
        else @Suppress("DEPRECATION") getParcelable<Args>(ARGS_KEY)
      }
        ?: let {
          // Fall back to the plain article ID argument.
          val id =
            requireArguments().getString(ARTICLE_ID_KEY)
              ?: throw IllegalArgumentException("Article ID is required")
          // This fallback has a blank share title and no full URL, so the page address is built
          // from the server path.
          Args(id)
        }

  @Parcelize
  data class Args(
    val articleFileId: String,
    val shareTitle: String = "",
    val fullUrl: String? = null,
  ) : Parcelable

  private fun resolveUrl(): String {
    // For example, with no fullUrl and ID "42" this gives "<server>/api/v2/articles/42/amp".
    return args.fullUrl ?: "${serverUrl.get()}/api/v2/articles/${args.articleFileId}/amp"
  }

  private val onLikeClick =
    { _: View ->
      shareUrl?.let { url ->
        binding.footerProgress.setVisibility(View.VISIBLE)
        binding.footerIcon.setVisibility(View.GONE)

        // isSelected holds the last state set by setLikedState, so a liked article is unliked and
        // an unliked one is liked.
        if (binding.footerIcon.isSelected) viewModel.removeLike(url, args.articleFileId)
        else viewModel.addLike(url, args.articleFileId)
      }
    }

  private val onNavigateClick =
    { _: View ->
      navigationHandler.openArticleComments(args.articleFileId)
    }

  private val onCountUpdated =
    { count: Int ->
      setCount(count)
    }

  private val onSelectedChanged =
    { selected: Int ->
      setLikedState(selected > 0)
    }

  private val onAssetLoaded =
    { asset: ArticleAsset ->
      shareUrl = asset.shareUrl()
      val sideBarVisible = asset.sidebar()?.footerVisible() ?: true
      val headerVisible = asset.sidebar()?.headerVisible() ?: true
      if (asset.sidebar()?.shareText() != null) {
        // The share text is later passed to shareArticle as the link it appends.
        setupShareButton(asset.sidebar()?.shareText())
      } else {
        setupShareButton(null)
      }
      setSubtitle(
        formatQuantity(ResR.plurals.comments_count, asset.commentsCount(), ResR.string.no_comments),
        headerVisible
      )
      setCount(asset.likesCount())
      setFooterVisibility(sideBarVisible)
      updateTitle(asset)
    }

  private fun setSubtitle(text: String, show: Boolean) {
    binding.headerTitle.setText(text)
    binding.headerLayout.setVisibility(if (show) View.VISIBLE else View.GONE)
  }

  private fun setFooterVisibility(show: Boolean) {
    binding.footerLayout.setVisibility(if (show) View.VISIBLE else View.GONE)
  }

  private fun setLikedState(liked: Boolean) {
    binding.footerIcon.apply {
      // This restores the icon and hides the progress indicator that onLikeClick showed.
      isSelected = liked
      visibility = View.VISIBLE
    }
    binding.footerProgress.setVisibility(View.GONE)

    val actionLabelColor =
      if (liked) ThemeColor.POST_TINT.colorInt(binding.footerProgress.context)
      else ThemeColor.POST_DETAIL.colorInt(binding.footerProgress.context)
    binding.actionLabel.setTextColor(actionLabelColor)
  }

  private fun setCount(likesCount: Int) {
    // A count of zero or less shows an empty label.
    binding.actionLabel.setText(if (likesCount > 0) "$likesCount" else "")
  }

  private fun setupShareButton(text: String?) {
    binding.sharePostButton.setVisibility(
      if (text.isNullOrEmpty()) View.GONE else View.VISIBLE)
    binding.sharePostButton.setOnClickListener { shareArticle(text, it) }
  }

  private fun shareArticle(url: String?, resourceLocation: View) {
    // With a blank link, nothing is shared.
    if (url.isNullOrBlank()) return

    // A non-blank share title is placed before the standard message, with " - " between them.
    val content =
      if (args.shareTitle.isBlank())
        "${getString(ResR.string.share_message_start)} ${getString(ResR.string.share_message_end)}"
      else
        "${args.shareTitle} - ${getString(ResR.string.share_message_start)} ${getString(ResR.string.share_message_end)}"

    val sendIntent =
      Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TITLE, args.shareTitle)
        putExtra(Intent.EXTRA_SUBJECT, args.shareTitle)
        putExtra(Intent.EXTRA_TEXT, "$content - $url")
      }

    // The chooser lets the user pick which app receives the text.
    startActivity(Intent.createChooser(sendIntent, getString(ResR.string.share_chooser_title)))
  }

  private fun updateTitle(asset: ArticleAsset) {
    binding.toolbar.setTitle(asset.title())
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the counts refresh when the user comes back, for example from the
    // comments screen.
    viewModel.loadArticle(args.articleFileId)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A state drawable, so setting isSelected changes how the icon looks.
    binding.footerIcon.background = ThemeDrawables(view.context).postFamily.buildStateDrawable()

    binding.headerLayout.setOnClickListener({ view -> onNavigateClick(view) })
    binding.sharePostButton.visibility = View.GONE
    binding.footerLayout.setOnClickListener({ view -> onLikeClick(view) })

    viewModel.likesCount().observe(viewLifecycleOwner) { onCountUpdated(it) }
    viewModel.likedByUser().observe(viewLifecycleOwner) { onSelectedChanged(it) }
    viewModel.articleAsset().observe(viewLifecycleOwner) { onAssetLoaded(it) }

    // Runs after the observers are registered; the page loads the same URL that was allowed in
    // setupWebView.
    setupWebView().loadUrl(resolveUrl())
  }

  @AndroidEntryPoint(ArticleFragment::class)
  class ArticleEntryPoint : Hilt_ArticleFragment_ArticleEntryPoint()

  companion object {

    /**
     * notificationUrl becomes Args.fullUrl, which replaces the default server URL.
     */
    fun argsFor(id: String, shareTitle: String, notificationUrl: String? = null): Bundle =
      bundleOf(ARGS_KEY to Args(id, shareTitle, notificationUrl))

    /**
     * Read only when no Args bundle is stored under ARGS_KEY.
     */
    private const val ARTICLE_ID_KEY = "ARTICLE_ID"
    private const val ARGS_KEY = "ArticleFragment_ARGS"
  }
}
