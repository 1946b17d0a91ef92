/*
 * Binds a list of dependencies to rows through ListAdapter, which diffs each submitted list with
 * Diff so that only changed rows rebind. Each bind also attaches the click callback for that row's
 * dependency.
 */
package uk.co.valroro.feature.licenses.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.licenses.databinding.ListLicenseItemBinding
import uk.co.valroro.feature.licenses.domain.Dependency

/**
 * One card per dependency: name, author and licence; a missing author or licence hides its line.
 * [onClick] gets the dependency of a tapped card.
 */
class DependenciesAdapter(
    private val onClick: (Dependency) -> Unit
) : ListAdapter<Dependency, DependenciesAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListLicenseItemBinding.inflateAndAttach(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position), onClick)
    }

    class ViewHolder(private val binding: ListLicenseItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(dependency: Dependency, onClick: (Dependency) -> Unit) {
            binding.nameText.text = dependency.name
            // The text is set even when it is null, and the line is then hidden, so a recycled row
            // never shows the previous author.
            binding.authorText.text = dependency.author
            binding.authorText.isVisible = !dependency.author.isNullOrBlank()
            binding.licenseText.text = dependency.license
            binding.licenseText.isVisible = !dependency.license.isNullOrBlank()
            // The listener is set on every bind, so a recycled holder reports its current
            // dependency and not an earlier one.
            binding.container.setOnClickListener { onClick(dependency) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<Dependency>() {
        /**
         * Identity is the name alone; two entries with the same name count as one item that moved
         * or changed.
         */
        override fun areItemsTheSame(oldItem: Dependency, newItem: Dependency) = oldItem.name == newItem.name
        /**
         * Data class equality compares all four fields, so any change rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Dependency, newItem: Dependency) = oldItem == newItem
    }
}
