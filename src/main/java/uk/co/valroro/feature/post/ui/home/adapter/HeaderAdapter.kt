/*
 * Adds a section title row to the home list that shows a title, an optional subtitle and, when
 * openable, an arrow. It has either zero rows or one, chosen by setVisible, and it starts with
 * none. The data is fixed at construction, so every bind shows the same content. A row is tappable
 * only when the data is openable and a callback was given.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import uk.co.valroro.feature.post.R

/**
 * The title row of a home screen section. It shows nothing until [setVisible] is called with
 * true; an openable header shows an arrow and reports taps to [onOpen].
 */
class HeaderAdapter(
    private val data: Data,
    private val onOpen: (() -> Unit)? = null,
) : RecyclerView.Adapter<HeaderAdapter.ViewHolder>() {

    data class Data(
        val title: String,
        val subtitle: String? = null,
        val isOpenable: Boolean = false,
    )

    private var visible = false

    @SuppressLint("NotifyDataSetChanged")
    fun setVisible(visible: Boolean) {
        // Repeated calls with the same value skip the notify, so the list does not rebind
        // needlessly.
        if (this.visible == visible) return
        this.visible = visible
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data, onOpen)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.homeHeaderTitle)
        private val subtitle: TextView = view.findViewById(R.id.homeHeaderSubtitle)
        private val open: View = view.findViewById(R.id.homeHeaderOpen)

        fun bind(data: Data, onOpen: (() -> Unit)?) {
            title.text = data.title
            subtitle.text = data.subtitle
            // A null or blank subtitle is hidden, not shown as an empty line.
            subtitle.isVisible = !data.subtitle.isNullOrBlank()
            // isOpenable without an onOpen callback still shows no arrow and takes no taps.
            val openable = data.isOpenable && onOpen != null
            open.isVisible = openable
            itemView.isClickable = openable
            // The listener is cleared when not openable, so a reused view keeps no earlier tap
            // handler.
            itemView.setOnClickListener(if (openable) View.OnClickListener { onOpen?.invoke() } else null)
        }
    }
}
