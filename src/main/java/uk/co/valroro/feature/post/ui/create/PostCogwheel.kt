/*
 * Builds the cogwheel switch list for a post and reads a switch back by id; the two ids are shared
 * with the view model that turns the switches into create and update options.
 */
package uk.co.valroro.feature.post.ui.create

import android.app.Application
import javax.inject.Inject
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.post.domain.GroupAdminOptions
import uk.co.valroro.lib.dialog.TextSwitch
import uk.co.valroro.lib.resources.R as ResourcesR

/**
 * The advanced post options behind the cogwheel button. Only group admins and owners get them:
 * subscribers-only and sharing disabled.
 */
class PostCogwheel @Inject constructor(
    private val application: Application,
) {
    fun options(group: Group?, current: GroupAdminOptions? = null): List<TextSwitch> {
        // A null group, or one the member neither administers nor owns, gives an empty list;
        // otherwise both switches come back, checked from current and unchecked when it is null.
        if (group == null || !(group.isAdmin || group.isOwner)) return emptyList()
        return listOf(
            TextSwitch(
                id = SUBSCRIBER_ONLY,
                text = application.getString(ResourcesR.string.post_option_subscriber_only),
                isChecked = current?.subscriberOnly ?: false
            ),
            TextSwitch(
                id = SHARING_DISABLED,
                text = application.getString(ResourcesR.string.post_option_sharing_disabled),
                isChecked = current?.sharingDisabled ?: false
            ),
        )
    }

    companion object {
        const val SUBSCRIBER_ONLY = "subscriber_only"
        const val SHARING_DISABLED = "sharing_disabled"

        /**
         * Null, not false, when no switch has that id, as in the empty list of a non-admin group.
         */
        fun isChecked(options: List<TextSwitch>, id: String): Boolean? =
            options.firstOrNull { it.id == id }?.isChecked
    }
}
