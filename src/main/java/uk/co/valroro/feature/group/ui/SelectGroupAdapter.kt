/*
 * Adapts a group list for the selection screen. Taps go to onClick, and selectedId is copied into
 * each view holder both when it is created and every time it is bound.
 */
package uk.co.valroro.feature.group.ui

import android.view.View
import uk.co.valroro.adapter.BaseEndlessListAdapter2
import uk.co.valroro.adapter.BaseEndlessListViewHolder2
import uk.co.valroro.lib.resources.R as AdapterResources
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.post.R as PostResources

class SelectGroupAdapter(
    val onClick: ((Group, Int) -> Unit),
) : BaseEndlessListAdapter2<Group>(
    AdapterResources.layout.endless_list_loading,
    0,
    PostResources.layout.item_select_group,
    0,
    null,
    PostResources.layout.select_group_empty
) {
    var selectedId: String? = null

    override fun onCreateViewHolder(view: View, viewType: Int): BaseEndlessListViewHolder2<*, *> {
        return SelectGroupViewHolder(
            view,
            onClick
        ).also {
            it.selectedId = selectedId
        }
    }

    override fun onBindViewHolder(holder: BaseEndlessListViewHolder2<*, *>, position: Int) {
        if (holder is SelectGroupViewHolder) {
            // Set before super binds the row, so the holder sees the current value. A later change
            // to selectedId shows only once rows are rebound.
            holder.selectedId = selectedId
        }

        super.onBindViewHolder(holder, position)
    }
}
