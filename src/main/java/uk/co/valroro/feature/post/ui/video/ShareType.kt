package uk.co.valroro.feature.post.ui.video

/**
 * Where the player's share button sends the post: Facebook, Twitter, or the system share sheet.
 */
enum class ShareType {
    FACEBOOK,
    TWITTER,
    ALL,
}
