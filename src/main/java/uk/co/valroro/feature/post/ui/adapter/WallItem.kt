package uk.co.valroro.feature.post.ui.adapter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.bookmark.domain.ToggleBookmark
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.post.domain.PostsRepositoryV2
import uk.co.valroro.feature.post.ui.common.MessagePipe
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.group.request.GroupRequestMembershipWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidgetVM
import uk.co.valroro.feature.post.ui.widgets.wall.members.MembersCardWidgetVM
import uk.co.valroro.feature.post.domain.Post as DomainPost

/**
 * One row of a post feed. [id] tells rows apart when the list is diffed.
 */
sealed class WallItem {

    abstract val id: String

    /**
     * A post, shown by a WallWidget bound to [vm].
     */
    data class Post(val vm: WallWidgetVM) : WallItem() {
        override val id: String get() = vm.id
    }

    /** The cards a feed shows between its posts, each drawn from its own view model. */
    data class EmailDigest(val vm: EmailDigestWallWidgetVM) : WallItem() {
        override val id: String get() = vm.id
    }

    data class Members(val vm: MembersCardWidgetVM) : WallItem() {
        override val id: String get() = vm.id
    }

    data class Invite(val vm: InviteWallWidgetVM) : WallItem() {
        override val id: String get() = vm.id
    }

    data class RequestMembership(val vm: GroupRequestMembershipWallWidgetVM) : WallItem() {
        override val id: String get() = vm.id
    }

    /**
     * Builds the row view models; every row of one feed posts its messages into the same
     * [MessagePipe] message.
     */
    class Factory @Inject constructor(
        private val application: Application,
        private val postsRepository: PostsRepositoryV2,
        private val observeAccountGroups: ObserveAccountGroups,
        private val observeAccount: ObserveAccount,
        private val toggleBookmark: ToggleBookmark
    ) {
        fun create(post: DomainPost, messages: MutableLiveData<MessagePipe.Message>): WallItem =
            Post(
                WallWidgetVM(
                    post.id,
                    application,
                    postsRepository,
                    observeAccountGroups,
                    observeAccount,
                    messages,
                    toggleBookmark
                ).apply { renderPost(post) }
            )
    }
}
