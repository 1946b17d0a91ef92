/*
 * Adapter holding the notification prompt as its only possible row. setVisible inserts or removes
 * that row, and the two callbacks are wired to the buttons once, when a holder is created.
 */
package uk.co.valroro.feature.notification.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.notification.databinding.ItemNotificationPromptBinding

/**
 * The "turn on notifications" prompt above the activities: one row while visible, none otherwise.
 * The primary button turns notifications on, the secondary one snoozes the prompt.
 */
class NotificationHeaderAdapter(
    private val notNow: () -> Unit,
    private val turnOn: () -> Unit,
) : RecyclerView.Adapter<NotificationHeaderAdapter.ViewHolder>() {

    private var visible = false

    fun setVisible(visible: Boolean) {
        // An unchanged value returns early, so no insert or remove is reported that the item count
        // does not reflect.
        if (this.visible == visible) return
        this.visible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNotificationPromptBinding.inflate(LayoutInflater.from(parent.context), parent, false), notNow, turnOn)

    /**
     * There is nothing to bind: the click listeners are set in the holder's init and do not depend
     * on position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    class ViewHolder(
        binding: ItemNotificationPromptBinding,
        notNow: () -> Unit,
        turnOn: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.primaryButton.setOnClickListener { turnOn() }
            binding.secondaryButton.setOnClickListener { notNow() }
        }
    }
}
