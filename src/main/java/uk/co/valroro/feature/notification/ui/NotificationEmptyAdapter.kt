/*
 * Adapter holding at most one empty-state row, switched on and off by setVisible. Its ViewHolder
 * binds nothing, since the row shows only its inflated layout.
 */
package uk.co.valroro.feature.notification.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.notification.databinding.ItemNotificationEmptyBinding

/**
 * The empty-state row shown below the (empty) activities list.
 */
class NotificationEmptyAdapter : RecyclerView.Adapter<NotificationEmptyAdapter.ViewHolder>() {

    private var visible = false

    fun setVisible(visible: Boolean) {
        // Returning when the value is unchanged avoids sending an insert or remove notification
        // for an item count that stayed the same.
        if (this.visible == visible) return
        this.visible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNotificationEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    class ViewHolder(binding: ItemNotificationEmptyBinding) : RecyclerView.ViewHolder(binding.root)
}
