/*
 * Runs an autocomplete list for @-mentions and #-hashtags typed into an EditTextSelectable, driven
 * by the host lifecycle. On create it builds a hashtag adapter and a user adapter, joined in one
 * RecyclerView inside the container. On resume it turns editor input into prefixed tokens, filters
 * and debounces them, and runs user or hashtag searches; results fill one adapter, empty the other
 * and slide the container in. Picking a row replaces the typed token with a bold, colored,
 * clickable span and hides the list. Pause and destroy clear every subscription, so each resume
 * builds the pipelines again.
 */
package uk.co.valroro.feature.mention.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.widget.textChangeEvents
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.account.domain.Friend
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.hashtag.domain.HashtagFilter
import uk.co.valroro.feature.hashtag.domain.HashtagItem
import uk.co.valroro.feature.hashtag.domain.SearchHashtags
import uk.co.valroro.feature.mention.R as MentionResources
import uk.co.valroro.feature.message.domain.SearchMentionUser
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.connectivity.Network
import uk.co.valroro.lib.recyclerview.createDividerItemDecoration
import uk.co.valroro.theme.ThemeDrawables
import uk.co.valroro.ui.Snackbars
import uk.co.valroro.view.EditTextSelectable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Must be registered as a lifecycle observer: the adapters are lateinit and are only created on
 * ON_CREATE, so search results arriving before that would throw.
 */
class AtMentionWatcherImpl(
  private val container: View,
  private val editText: EditTextSelectable,
  private val searchMentionUser: SearchMentionUser,
  private val searchHashtags: SearchHashtags,
  private val getConfiguration: GetConfiguration,
  private val network: Network
) : AtMentionWatcher, LifecycleEventObserver {


  private companion object {
    const val POST_DELAY_MILLIS = 100L
    const val DEBOUNCE_MILLIS = 250L
    const val ANIMATION_DURATION_MILLIS = 300L
    /**
     * Mention queries longer than this are dropped before any search, so no new search runs and
     * the list is left as it was.
     */
    const val MAX_MENTION_QUERY_LENGTH = 26
    const val INITIAL_OFFSET = 0.0f
    const val NEWLINE_CHAR = '\n'
    const val SPACE_CHAR = ' '
  }

  /**
   * Cleared rather than disposed on pause, so the same container can take new subscriptions on the
   * next resume.
   */
  private val disposables = CompositeDisposable()
  private val snackbars = Snackbars(editText)
  private lateinit var mentionHashtagsAdapter: MentionHashtagsAdapter
  private lateinit var mentionUsersAdapter: MentionUsersAdapter
  private var onMentionSelected: ((String) -> Unit)? = null
  /**
   * True while text is being replaced by code, so that the tokens this edit produces do not start
   * a new search.
   */
  private val isReplacingText = AtomicBoolean(false)
  private var visibilityAnimator: ViewPropertyAnimator? = null
  /**
   * True from the start of a hide animation until it ends, which lets showView interrupt a hide
   * that is still running.
   */
  private var isHiding = false
  /**
   * When null, every token passes.
   */
  private var tokenFilter: ((token: AutoCompletionToken) -> Boolean)? = null

  override fun setTokenFilter(filter: ((token: AutoCompletionToken) -> Boolean)?) {
    tokenFilter = filter
  }

  override fun setOnMentionSelected(onSelected: (userId: String) -> Unit) {
    onMentionSelected = onSelected
  }

  /**
   * Each ON_RESUME adds new subscriptions, so clearing them on ON_PAUSE stops pipelines from
   * piling up across resume cycles.
   */
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_CREATE -> setupAdapters()
      Lifecycle.Event.ON_RESUME -> subscribeToInput()
      Lifecycle.Event.ON_PAUSE -> cancelPending()
      Lifecycle.Event.ON_DESTROY -> cancelPending()
      else -> {
      }
    }
  }

  override fun hide() = hideView()

  /**
   * A failed search is logged, may show the offline snackbar, and becomes an empty list. The
   * switchMapSingle stream therefore never ends on an error, and the empty result hides the list.
   */
  private fun searchUsers(query: String): Single<List<Friend>> {
    return searchMentionUser.search(SearchMentionUser.Params(displayName = query))
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { Timber.e(it, "Failed to find user mentions") }
      .doOnError { showOfflineSnackbarIfNeeded() }
      .onErrorResumeNext { Single.just(emptyList()) }
  }

  private fun searchHashtagsForQuery(query: String): Single<List<HashtagItem>> {
    return searchHashtags
      .invoke(HashtagFilter.TRENDING, query)
      .observeOn(AndroidSchedulers.mainThread())
      .doOnError { Timber.e(it, "Failed to find hash tags") }
      .doOnError { showOfflineSnackbarIfNeeded() }
      .onErrorResumeNext { Single.just(emptyList()) }
  }

  /**
   * At most one offline snackbar is shown at a time, and only when the network reports no
   * connection; other failures show nothing.
   */
  private fun showOfflineSnackbarIfNeeded() {
    if (!network.isConnected() && !snackbars.isShown()) {
      snackbars.showOffline()
    }
  }

  /**
   * The flag is set before replaceText and cleared 100 ms later on the view's queue. Tokens reach
   * the filter through observeOn(mainThread), so tokens queued by this edit still see the flag
   * set.
   */
  private fun replaceMentionText(replacementText: SpannableStringBuilder) {
    isReplacingText.set(true)
    editText.replaceText(replacementText)
    editText.postDelayed({ isReplacingText.set(false) }, POST_DELAY_MILLIS)
  }

  private fun insertMentionSpan(user: Friend) {
    val replacementText = SpannableStringBuilder()
    val boldSpan = StyleSpan(Typeface.BOLD)
    val boldSpanStart = replacementText.length
    val mention = Highlight.Mention(
      labelOffset = 0,
      labelLength = 0,
      label = user.username,
      id = user.id
    )
    val mentionColor =
      ForegroundColorSpan(ThemeColor.POST_TEXT.colorInt(container.context))
    val innerColoredTextStart = replacementText.length
    val clickableSpan = HighlightClickableSpan(mention)
    val innerStart = replacementText.length
    replacementText.append("@${user.username}")
    replacementText.setSpan(
      clickableSpan, innerStart, replacementText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replacementText.setSpan(
      mentionColor, innerColoredTextStart, replacementText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replacementText.setSpan(
      boldSpan, boldSpanStart, replacementText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replaceMentionText(replacementText)
    onMentionSelected?.invoke(user.id)
    hide()
  }

  /**
   * Works like insertMentionSpan, but appends hashTag.text as it is, with no prefix added, and
   * fires no selection callback.
   */
  private fun insertHashtagSpan(hashTag: HashtagItem) {
    val replacementText = SpannableStringBuilder()
    val boldSpan = StyleSpan(Typeface.BOLD)
    val boldSpanStart = replacementText.length
    val hashTagString = (hashTag.text)
    val idTag = Highlight.HashTag(
      labelOffset = 0,
      labelLength = 0,
      label = hashTagString
    )
    val mentionColor =
      ForegroundColorSpan(ThemeColor.POST_TEXT.colorInt(container.context))
    val innerColoredTextStart = replacementText.length
    val clickableSpan = HighlightClickableSpan(idTag)
    val innerStart = replacementText.length
    replacementText.append(hashTagString)
    replacementText.setSpan(
      clickableSpan,
      innerStart,
      replacementText.length,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replacementText.setSpan(
      mentionColor,
      innerColoredTextStart,
      replacementText.length,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replacementText.setSpan(
      boldSpan,
      boldSpanStart,
      replacementText.length,
      Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    replaceMentionText(replacementText)
    hide()
  }

  // Hides the suggestions when the prefix changes or the input becomes empty.
  private fun watchHideEvents(tokens: Observable<AutoCompletionToken>) {
    // distinctUntilChanged always lets the first token through, so the first token after
    // subscribing also hides the list. Later hides happen only when the handle switches between
    // '@' and '#'. This uses the unfiltered tokens, so it also reacts during replacements.
    tokens.map { it.handle }
      .distinctUntilChanged()
      .doOnNext { Timber.d("Prefix changed to '$it'. Hiding mentions view.") }
      .map { Unit }
      .mergeWith(
        editText
          .textChangeEvents()
          .filter { it.text.isEmpty() }
          .doOnNext { Timber.d("Empty input. Hiding mentions view.") }
          .map { Unit })
      .doOnNext {
        // The flag is true only while hide() runs on this thread. The onNext below clears it at
        // once, even if a replacement's delayed reset is still pending.
        isReplacingText.set(true)
      }
      .subscribeBy(
        onError = {
          Timber.e(it, "watchHideEvents()")
        },
        onNext = {
          hide()
          isReplacingText.set(false)
        }
      ).addTo(disposables)
  }

  /**
   * Spaces are allowed here, unlike in hashtag queries, but newlines are not. distinctUntilChanged
   * skips re-searching an unchanged query, and switchMapSingle drops the result of an older search
   * once a newer query arrives.
   */
  private fun watchMentions(tokens: Observable<AutoCompletionToken>) {
    tokens
      .filter { mentionTypeOf(it) == MentionType.MENTIONS }
      .map { it.text.toString() }
      .filter { it.length <= MAX_MENTION_QUERY_LENGTH }
      .filter { !it.contains(NEWLINE_CHAR) }
      .distinctUntilChanged()
      .doOnNext { Timber.d("Querying user by '$it'") }
      .switchMapSingle { searchUsers(it) }
      .subscribeBy(
        onError = {
          Timber.e(it, "watchMention(${MentionType.MENTIONS})")
        },
        onNext = { users ->
          if (users.isEmpty()) {
            hide()
          } else {
            // Emptying the hashtag adapter keeps only one kind of suggestion on screen.
            mentionUsersAdapter.submitList(users)
            mentionHashtagsAdapter.submitList(emptyList())
            showView()
          }
        }
      ).addTo(disposables)
  }

  /**
   * Only queries without spaces or newlines reach the hashtag search.
   */
  private fun watchHashtag(tokens: Observable<AutoCompletionToken>) {
    val hashtags = tokens
      .filter { mentionTypeOf(it) == MentionType.HASHTAGS }
      .map { it.text.toString() }
      .filter { !it.contains(SPACE_CHAR) && !it.contains(NEWLINE_CHAR) }
      .distinctUntilChanged()
      .doOnNext { Timber.d("Querying hashtag by '$it'") }
      .switchMapSingle { searchHashtagsForQuery(it) }

    // The hashtag pipeline is subscribed only while the configuration reports hashtags enabled.
    // switchMap drops it or subscribes to it again each time the configuration emits a new value,
    // so a disabled configuration runs no hashtag searches.
    getConfiguration()
      .map(Configuration::areHashtagsEnabled)
      .switchMap { areHashtagsEnabled ->
        if (!areHashtagsEnabled) {
          Observable.empty<List<HashtagItem>>()
        } else {
          hashtags
        }
      }.subscribeBy(
        onError = {
          Timber.e(it, "watchMention(${MentionType.HASHTAGS})")
        },
        onNext = { hashtagItems ->
          if (hashtagItems.isEmpty()) {
            hide()
          } else {
            mentionUsersAdapter.submitList(emptyList())
            mentionHashtagsAdapter.submitList(hashtagItems)
            showView()
          }
        }
      ).addTo(disposables)
  }

  /**
   * The hide watcher gets the raw tokens. The search watchers get tokens that pass the replacement
   * and custom filters and then 250 ms of quiet. For example, typing "a", "an", "ann" quickly
   * searches only "ann".
   */
  private fun subscribeToInput() {
    val tokens = editText
      .autoCompletionTokens(prefixes = charArrayOf('@', '#'))
      .observeOn(AndroidSchedulers.mainThread())
    val filteredTokens = tokens
      .filter { token -> isNotReplacing(token) }
      .filter { token -> passesCustomFilter(token) }
      .debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)

    watchHideEvents(tokens)
    watchMentions(filteredTokens)
    watchHashtag(filteredTokens)
  }

  private fun isNotReplacing(token: AutoCompletionToken) = !isReplacingText.get()

  private fun passesCustomFilter(token: AutoCompletionToken) = tokenFilter?.invoke(token) ?: true

  /**
   * Only '@' and '#' are requested as prefixes. Any other handle throws inside a filter, which
   * ends that watcher's subscription through its logging onError.
   */
  private fun mentionTypeOf(token: AutoCompletionToken): MentionType =
    when (token.handle) {
      '#' -> MentionType.HASHTAGS
      '@' -> MentionType.MENTIONS
      else -> throw UnsupportedOperationException("Unsupported handle=${token.handle}")
    }

  /**
   * The container is left at whatever position and visibility the cancelled animation had reached.
   */
  private fun cancelPending() {
    visibilityAnimator?.cancel()
    disposables.clear()
  }

  private fun showView() {
    // Returns early only when the list is already fully shown. A running hide is replaced by this
    // slide.
    if (container.visibility == View.VISIBLE && !isHiding) return

    container.visibility = View.VISIBLE
    // The slide starts from the offset and moves back to 0 over 300 ms. Both listeners set the
    // container to VISIBLE again, so it is visible when this animation starts and ends.
    container.translationY = getTranslationOffset()
    visibilityAnimator?.cancel()
    visibilityAnimator = container.animate()
      .translationY(0f)
      .setDuration(ANIMATION_DURATION_MILLIS)
      .setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
          container.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
          container.visibility = View.VISIBLE
        }
      })
      .apply { start() }
  }

  private fun hideView() {
    // Does nothing unless the list is visible. Calling it again during a hide restarts the slide
    // from the current position. The container only becomes GONE when the animation ends.
    if (container.visibility == View.VISIBLE) {
      visibilityAnimator?.cancel()
      isHiding = true
      visibilityAnimator = container.animate()
        .translationY(getTranslationOffset())
        .setDuration(ANIMATION_DURATION_MILLIS)
        .setListener(object : AnimatorListenerAdapter() {
          override fun onAnimationEnd(animation: Animator) {
            isHiding = false
            container.visibility = View.GONE
          }

          override fun onAnimationStart(animation: Animator) {
            container.visibility = View.VISIBLE
          }
        })
        .apply { start() }
    }
  }

  /**
   * The dimension is rounded to whole pixels before it is converted to a float.
   */
  private fun getTranslationOffset() =
    container.resources.getDimensionPixelOffset(MentionResources.dimen.mention_list_offset).toFloat()

  /**
   * Hashtag rows come first in the ConcatAdapter. Each watcher empties the other adapter, so only
   * one of the two lists has rows at a time.
   */
  private fun setupAdapters() {

    mentionHashtagsAdapter = MentionHashtagsAdapter {
      insertHashtagSpan(it)
    }
    val postBackground = ThemeDrawables(container.context).getPostFamily()
    mentionUsersAdapter = MentionUsersAdapter(postBackground) { insertMentionSpan(it) }
    container.findViewById<RecyclerView>(MentionResources.id.mention_list).apply {
      layoutManager = LinearLayoutManager(context)
      addItemDecoration(
        // The divider follows every row, the last one included.
        context.createDividerItemDecoration {
          color = ThemeColor.POST_DETAIL.colorInt(this@apply.context)
        }
      )
      adapter = ConcatAdapter(listOf(mentionHashtagsAdapter, mentionUsersAdapter))
    }
    // Any selection change in the editor hides the list.
    editText.setOnSelectionChanged { hide() }
  }

  /**
   * Chosen from the token's handle in mentionTypeOf: '#' for HASHTAGS and '@' for MENTIONS.
   */
  enum class MentionType {
    HASHTAGS, MENTIONS
  }
}
