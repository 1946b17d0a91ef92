package uk.co.valroro.feature.member.ui.groupInfo

import uk.co.valroro.feature.member.ui.list.MembersFragment

/**
 * What a members card asks to open: the list of [membersType] members, of the group [groupId]
 * (null for community-wide lists), under [title].
 */
data class OpenMembersData(
    val groupId: String?,
    val membersType: MembersFragment.MembersType,
    val title: String? = null
)
