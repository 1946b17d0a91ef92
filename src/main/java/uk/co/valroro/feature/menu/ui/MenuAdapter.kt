/*
 * Displays a list of Configuration.Navigation entries as rows, each with a title and an optional
 * alert. Lists passed to setItems are diffed against the current one by ListAdapter.
 * onCreateViewHolder inflates one row binding and wraps it in a ViewHolder that carries the shared
 * click handler. onBindViewHolder then stores the item on that holder and fills its views.
 */
package uk.co.valroro.feature.menu.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.disciple.databinding.NavigationDrawerListElementBinding
import uk.co.valroro.feature.configuration.domain.Configuration

internal class MenuAdapter(private val onItemClick: MenuActionHandler) : ListAdapter<Configuration.Navigation, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Rows are matched by title only, so two entries sharing a title count as one item; if only
     * alertMessage changes, the row is rebound in place rather than replaced.
     */
    object DiffCallback : DiffUtil.ItemCallback<Configuration.Navigation>() {
        override fun areContentsTheSame(oldItem: Configuration.Navigation, newItem: Configuration.Navigation) = oldItem == newItem
        override fun areItemsTheSame(oldItem: Configuration.Navigation, newItem: Configuration.Navigation) = oldItem.title == newItem.title
    }

    /**
     * ListAdapter ignores a second submit of the same list instance, so callers must pass a new
     * list to trigger a diff.
     */
    fun setItems(items: List<Configuration.Navigation>) = submitList(items)

    /**
     * viewType is ignored because every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = NavigationDrawerListElementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding = binding,
            onClick = onItemClick
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val navigation = getItem(position)
        (holder as ViewHolder).navigation = navigation
        holder.binding.title.text = navigation.title
        // Set on every bind because holders are recycled between positions.
        holder.binding.title.visibility = View.VISIBLE
        // A null, empty or whitespace-only message hides the whole alert block.
        holder.binding.alertContainer.visibility = if (navigation.alertMessage.isNullOrBlank()) View.GONE else View.VISIBLE
        holder.binding.alertMessage.text = navigation.alertMessage
    }

    class ViewHolder(
        val binding: NavigationDrawerListElementBinding,
        val onClick: MenuActionHandler,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is attached once per holder, not per bind.
            itemView.setOnClickListener(MenuClickListener(this, 0))
        }

        /**
         * Reading this before the first bind throws, since it is lateinit.
         */
        lateinit var navigation: Configuration.Navigation
    }
}
