/*
 * Entries for a group list, each either a footer or a group row. The DiffUtil callbacks match rows
 * by group id and compare their contents by Group equality.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import androidx.recyclerview.widget.DiffUtil
import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId
import uk.co.valroro.feature.group.domain.Group

sealed class GroupListEntry(
  override val id: String
) : WithEntityId {

  companion object : DiffUtil.ItemCallback<GroupListEntry>() {
    override fun areContentsTheSame(oldItem: GroupListEntry, newItem: GroupListEntry): Boolean {
      // Any two footers count as the same item and as unchanged. A footer never matches a group
      // row, so a change of type is treated as a removal plus an insertion.
      if (oldItem is GroupFooter && newItem is GroupFooter) return true
      if (oldItem is GroupItem && newItem is GroupItem) {
        return oldItem.group == newItem.group
      }
      return false
    }

    override fun areItemsTheSame(oldItem: GroupListEntry, newItem: GroupListEntry): Boolean {
      if (oldItem is GroupFooter && newItem is GroupFooter) return true
      if (oldItem is GroupItem && newItem is GroupItem) {
        return oldItem.group.id == newItem.group.id
      }
      return false
    }
  }

  class GroupFooter : GroupListEntry(id = "GROUP_FOOTER")

  class GroupItem(val group: Group) : GroupListEntry(id = group.id)
}
