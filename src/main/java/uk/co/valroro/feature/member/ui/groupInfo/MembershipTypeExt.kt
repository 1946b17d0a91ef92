package uk.co.valroro.feature.member.ui.groupInfo

import androidx.annotation.StringRes
import uk.co.valroro.feature.group.domain.MembershipType
import uk.co.valroro.lib.resources.R

/**
 * Display names of the group membership types, as shown beside a group's member count.
 */
object MembershipTypeExt {

    @StringRes
    fun titleRes(type: MembershipType): Int = when (type) {
        MembershipType.MANDATORY -> R.string.membership_type_mandatory
        MembershipType.PUBLIC -> R.string.membership_type_public
        MembershipType.PRIVATE -> R.string.membership_type_private
        MembershipType.SECRET -> R.string.membership_type_secret
        MembershipType.COURSE -> R.string.membership_type_course
    }
}
