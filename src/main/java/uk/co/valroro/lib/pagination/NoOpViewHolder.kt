/*
 * A ViewHolder with no behaviour of its own, only holding the given view.
 */
package uk.co.valroro.lib.pagination

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NoOpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
