/*
 * Loads up to six recent posts from the one-feed wall as a single paging page and turns each post
 * into a HomePost card model. Each card gets an avatar image, the author's display name as its
 * title, a subtitle that adds the bold group name, and content text with mentions and hashtags
 * highlighted. When a post has no text, the content falls back to a placeholder or an attachment
 * name. Colours, drawables and the highlight decorator are built once per source from the
 * application context and shared by every post.
 */
package uk.co.valroro.feature.post.ui.home.source

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource
import io.reactivex.Single
import javax.inject.Inject
import uk.co.valroro.feature.component.post.PostSetImage
import uk.co.valroro.feature.component.post.PostSubtitleFactory
import uk.co.valroro.feature.mention.ui.Highlight
import uk.co.valroro.feature.post.domain.GetPosts
import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.feature.post.domain.WallType
import uk.co.valroro.feature.post.ui.home.adapter.HomePost
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.pageelement.SetText
import uk.co.valroro.lib.pagination.domain.Page
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.theme.ThemeDrawables

internal class RecentPostsPagingSource @Inject constructor(
    private val application: Application,
    private val getPosts: GetPosts,
    private val highlightMapper: Highlight.Mapper,
) : RxPagingSource<String, HomePost>() {

    private val postColors = ColorFamily.Post.from(application)
    private val themeDrawables = ThemeDrawables(application)
    private val textDecorator = Highlight.TextDecorator(postColors)

    override fun getRefreshKey(state: PagingState<String, HomePost>): String? = null

    override fun loadSingle(params: LoadParams<String>): Single<LoadResult<String, HomePost>> {
        return getPosts(WallType.OneFeed)
            .map { posts -> posts.toPageResult() }
            .onErrorReturn(::toErrorResult)
    }

    private fun Page<Post>.toPageResult(): LoadResult<String, HomePost> {
        // take(6) keeps every post when fewer than six arrive, and an empty page gives an empty
        // list.
        val homePosts = data.take(6).map { post ->
            post.toHomePost()
        }
        return LoadResult.Page(
            data = homePosts,
            prevKey = null,
            nextKey = null
        )
    }

    private fun Post.toHomePost(): HomePost {
        val image = PostSetImage(themeDrawables, postColors, this)
        val setTitle = object : SetText {
            override suspend fun setTextTo(view: TextView) {
                // If there is no author, the text becomes null but the title view stays visible,
                // since the SetText itself is not null.
                view.text = getAuthor()?.displayName
            }
        }
        val subtitleFactory = PostSubtitleFactory(themeDrawables, postColors)
        // The content is built eagerly here, once per load, so setTextTo only assigns the prepared
        // text.
        val content = buildContent(this)
        return HomePost(
            post = this,
            image = image,
            title = setTitle,
            secondaryText = subtitleFactory.createSubtitle(this) { context, p -> createSubtitle(context, p) },
            text = object : SetText {
                override suspend fun setTextTo(view: TextView) {
                    view.text = content
                }
            }
        )
    }

    private fun buildContent(post: Post): CharSequence? {
        return with(post) {
            // Only posts with content are copied with decorated text; otherwise the post is used
            // unchanged.
            val postWithDecoratedContent = getContent()?.let { description ->
                val mentionSpans = highlightMapper.mapMentions(getMentionIndices())
                val hashtagSpans = highlightMapper.mapHashtags(getHashtagIndices())

                copy(
                    content = textDecorator.decorate(
                        description.toString(),
                        mentionSpans + hashtagSpans
                    )
                )
            } ?: this

            var content = postWithDecoratedContent.getContent()
            val attachment = postWithDecoratedContent.getAttachmentList().firstOrNull()
            // Fall back to a placeholder or the attachment's name when the post has no text
            if (postWithDecoratedContent.getMediaList().isNotEmpty()) {
                if (content.isNullOrBlank()) {
                    content = application.getString(ResourceIds.string.post_media_placeholder)
                }
            } else if (attachment != null && content.isNullOrBlank()) {
                content = attachment.name
            }
            content
        }
    }

    private fun createSubtitle(context: Context, post: Post): SpannableStringBuilder {
        val groupName = post.getGroupNameValue()
        val separatorText = context.getString(ResourceIds.string.post_group_separator)

        // A null group name returns an empty builder. Say the separator is "in" and the group is
        // "Design": the result is " in Design", with the bold span running from 4 to 10.
        val subtitle = SpannableStringBuilder()
        if (groupName != null) {
            subtitle.append(" $separatorText ")
            val boldSpan = StyleSpan(Typeface.BOLD)
            val start = subtitle.length
            subtitle.append(groupName)
            subtitle.setSpan(boldSpan, start, subtitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return subtitle
    }

    private fun toErrorResult(error: Throwable): LoadResult<String, HomePost> {
        return LoadResult.Error(error)
    }
}
