package uk.co.valroro.feature.mention.ui

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.hashtag.domain.SearchHashtags
import uk.co.valroro.feature.message.domain.SearchMentionUser
import uk.co.valroro.lib.connectivity.Network
import uk.co.valroro.view.EditTextSelectable

/**
 * Builds [AtMentionWatcherImpl]s and ties each to the lifecycle of the view holding its field.
 */
class AtMentionWatcherFactoryImpl @Inject constructor(
    private val searchMentionUser: SearchMentionUser,
    private val searchHashtags: SearchHashtags,
    private val getConfiguration: GetConfiguration,
    private val network: Network,
) : AtMentionWatcherFactory {

    override fun create(
        container: View,
        editText: EditTextSelectable,
        params: (MentionSearchParams) -> MentionSearchParams,
    ): AtMentionWatcher {
        // TODO(review): AtMentionWatcherImpl has no way yet to take the group scope from [params];
        // users are searched without it.
        val watcher = AtMentionWatcherImpl(
            container,
            editText,
            searchMentionUser,
            searchHashtags,
            getConfiguration,
            network
        )
        editText.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(watcher)
        return watcher
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindAtMentionWatcherFactory(impl: AtMentionWatcherFactoryImpl): AtMentionWatcherFactory
    }
}
