/*
 * Binds notification activities into rows, loads the image and icon with Glide, and tells rows
 * apart by activity id through DiffUtil. A tap passes the bound activity to the click callback.
 */
package uk.co.valroro.feature.notification.ui

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import uk.co.valroro.feature.notification.databinding.ItemNotificationActivityBinding
import uk.co.valroro.feature.notification.domain.NotificationActivity
import uk.co.valroro.theme.ThemeDrawables

/**
 * The notification activities; an unseen activity shows its badge. A tap hands the activity to
 * onNotificationClick.
 */
class NotificationActivitiesAdapter(
    themeDrawables: ThemeDrawables,
    private val onNotificationClick: (NotificationActivity) -> Unit,
) : ListAdapter<NotificationActivity, NotificationActivitiesAdapter.ViewHolder>(ItemCallback) {

    /**
     * Theme drawables are fetched once, and a new placeholder and error background is built from
     * them on every bind.
     */
    private val drawables = themeDrawables.getPostFamily()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemNotificationActivityBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(private val binding: ItemNotificationActivityBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(activity: NotificationActivity) {
            binding.titleText.text = activity.title
            binding.subtitleText.text = activity.subtitle
            binding.subtitleText.visibility = if (activity.subtitle.isNullOrBlank()) View.GONE else View.VISIBLE
            // A null createdAt clears the text; otherwise the time reads relative to now in steps
            // of at least a minute, e.g. a time 5 minutes back reads as 5 minutes ago.
            binding.timestampText.text = activity.createdAt?.let {
                DateUtils.getRelativeTimeSpanString(it.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
            }
            binding.badge.visibility = if (activity.seen) View.GONE else View.VISIBLE
            // Each bind starts a new Glide request into the same view, which replaces the request
            // left by a recycled row, so an earlier image does not land in the reused row.
            Glide.with(binding.image)
                .load(activity.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(drawables.buildLayeredBackground())
                .error(drawables.buildLayeredBackground())
                .into(binding.image)
            // Only a null URL hides the icon.
            binding.icon.visibility = if (activity.iconUrl == null) View.GONE else View.VISIBLE
            // The load also runs for a null URL, which clears any icon left over from a recycled
            // row.
            Glide.with(binding.icon).load(activity.iconUrl).into(binding.icon)
            binding.container.setOnClickListener { onNotificationClick(activity) }
        }
    }

    private object ItemCallback : DiffUtil.ItemCallback<NotificationActivity>() {
        /**
         * Identity is the activity id, so a changed seen flag updates the row in place instead of
         * removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: NotificationActivity, newItem: NotificationActivity): Boolean =
            oldItem.activityId == newItem.activityId

        /**
         * Data class equality compares every field, so any change, such as seen turning true,
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: NotificationActivity, newItem: NotificationActivity): Boolean =
            oldItem == newItem
    }
}
