/*
 * Bundles a post author with publish place, group name, sponsored flag and badge setting.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import uk.co.valroro.feature.account.domain.Friend

data class AuthorData(
  val author: Friend,
  val publishedIn: CharSequence?,
  val groupName: String?,
  val sponsored: Boolean?,
  val badgesEnabled: Boolean,
)
