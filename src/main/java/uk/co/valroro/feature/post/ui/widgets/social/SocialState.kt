package uk.co.valroro.feature.post.ui.widgets.social

import uk.co.valroro.feature.post.domain.Post

/**
 * Each flag shows progress for one action on the post.
 */
data class SocialState(
  val post: Post,
  val shareProgressVisible: Boolean = false,
  val likeProgressVisible: Boolean = false,
  val bookmarkProgressVisible: Boolean = false,
  // The post action (paywall / post button) request in flight
  val busyProgressVisible: Boolean = false,
)
