/*
 * A value holder for a follow button's mode and optional label. Equality and hash use both mutable
 * fields, so changing either one breaks lookups in hashed collections.
 */
package uk.co.valroro.feature.post.ui.wallfeed

class FollowUnfollowButton(var mode: Mode, var label: String?) {
  enum class Mode { NONE, FOLLOW, UNFOLLOW }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FollowUnfollowButton) return false

    if (mode != other.mode) return false
    if (label != other.label) return false

    return true
  }

  override fun hashCode(): Int {
    var result = mode.hashCode()
    result = 31 * result + (label?.hashCode() ?: 0)
    return result
  }
}
