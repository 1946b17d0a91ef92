/*
 * A wall-list row that wraps the invite widget and reports invite visibility to analytics.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.post.ui.adapter.WallWrap
import uk.co.valroro.feature.post.ui.widgets.list.BasicEndlessVMWrapViewHolder
import uk.co.valroro.feature.post.ui.widgets.wall.invite.InviteWallWidget

class InviteWallViewHolder(
  widget: InviteWallWidget,
  private val analyticsClient: AnalyticsClient
) : BasicEndlessVMWrapViewHolder(WallWrap(widget)) {

  private var notified: Boolean = false

  /**
   * The flag lives on the holder, so the event is sent at most once per holder instance, even when
   * the row is rebound.
   */
  fun notifyInviteItemVisibility() {
    if (notified) return
    analyticsClient.send(InviteItemVisibilityEvent())
    notified = true
  }
}
