package uk.co.valroro.feature.post.ui.widgets.wall

/**
 * The blocks a wall post can show; WallWidget toggles one section per constant.
 */
enum class FeedComponents {
    AUTHOR,
    PARAGRAPH,
    PROCESSING,
    IMAGE_LIST,
    POLL,
    BUTTON,
    SOCIAL_ACTIONS,
    SCHEDULED,
    ATTACHMENT,
}
