/*
 * Shows zero or one disclosure row; the isVisible setter sends the insert or remove notice that
 * matches the changed item count.
 */
package uk.co.valroro.feature.licenses.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.licenses.databinding.ListLicenseDisclosureBinding
import uk.co.valroro.lib.resources.R

/**
 * The disclosure text above the licences list: a single row, shown once [isVisible] is set.
 */
class DisclosureAdapter : RecyclerView.Adapter<DisclosureAdapter.ViewHolder>() {

    var isVisible: Boolean = false
        set(value) {
            // Skipping unchanged values avoids a second insert notice while the count stays 1,
            // which would leave the RecyclerView out of step.
            if (field == value) return
            field = value
            // The field is set first because getItemCount reads it when the notice is handled.
            if (value) notifyItemInserted(0) else notifyItemRemoved(0)
        }

    override fun getItemCount(): Int = if (isVisible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListLicenseDisclosureBinding.inflateAndAttach(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // There is only ever position 0, so the text is always the same resource.
        holder.binding.disclosureText.setText(R.string.licenses_disclosure)
    }

    class ViewHolder(val binding: ListLicenseDisclosureBinding) : RecyclerView.ViewHolder(binding.root)
}
