package uk.co.valroro.feature.member.ui.follower

/**
 * The two lists of the friends pager. The order matches the pager positions: FOLLOWERS is page 0,
 * FOLLOWING page 1.
 */
enum class FriendsListType {
    FOLLOWERS,
    FOLLOWING
}
