package uk.co.valroro.feature.mention.ui

import android.view.View
import uk.co.valroro.view.EditTextSelectable

/**
 * Where mention suggestions are searched: users of [groupId] (null: everyone mentionable) for a
 * post ([postId], null while it is being created).
 */
data class MentionSearchParams(
    val groupId: String? = null,
    val postId: String? = null,
)

/**
 * Builds the "@" mention watcher for a text field. The watcher follows the lifecycle of the view
 * holding the field.
 */
interface AtMentionWatcherFactory {
    /**
     * [container] holds the suggestion list. [params] is applied to the search parameters on each
     * search, so it may read values that change later.
     */
    fun create(
        container: View,
        editText: EditTextSelectable,
        params: (MentionSearchParams) -> MentionSearchParams = { it },
    ): AtMentionWatcher
}
