/*
 * Shows the chosen options of a field as a wrapping row of labels and lets the user change them
 * through a drop-down list. Tapping the view opens a PopupWindow listing the labels of allOptions.
 * Picking an unselected label adds the matching option to selectedOptions, reports it through
 * onOptionSelectionChanged and pushes the label into the inline adapter. In multi-select mode the
 * inline adapter's chips remove themselves when tapped; in single mode tapping the shown label
 * reopens the popup. Options and displayed strings are matched only by label text.
 */
package uk.co.valroro.feature.member.ui.filter

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.xiaofeng.flowlayoutmanager.Alignment
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import top.defaults.drawabletoolbox.DrawableBuilder
import uk.co.valroro.feature.account.data.FieldOptionDto
import uk.co.valroro.feature.member.R
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.lib.color.withAlpha
import uk.co.valroro.lib.view.ViewExt
import kotlin.math.roundToInt

class MultiSelectOptionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Full option list available for popup
    private val allOptions = mutableListOf<FieldOptionDto>()

    // Currently selected options
    private val selectedOptions = mutableListOf<FieldOptionDto>()

    // RecyclerView and its current adapter
    private val recyclerView: RecyclerView
    /**
     * Always the adapter attached to recyclerView; showPopup, clearSelection and
     * setSelectedOptions write the displayed labels through it.
     */
    private var adapter: ListAdapter<String, RecyclerView.ViewHolder>

    /**
     * The setter builds a fresh, empty adapter, so labels already shown vanish while
     * selectedOptions keeps its contents. Set this before setSelectedOptions. The initializer does
     * not run the setter, so init builds the first adapter itself.
     */
    var multiselectable: Boolean = true
        set(value) {
            field = value
            adapter = createAdapter(value).also { recyclerView.adapter = it }
        }

    // Callback to notify selection changes
    var onOptionSelectionChanged: (List<FieldOptionDto>) -> Unit = { }

    // Colors from the theme
    private val colorFamily = ColorFamily.Post.of(context)

    init {
        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.multi_select_option, this, true)

        // Enforce minimum height and styling
        minHeight = with(Density(context)) { 40.dp.roundToPx() }
        // The tint is set before the drawable is assigned; the view keeps the tint and applies it
        // to the rounded background set next.
        backgroundTintList = ColorStateList.valueOf(
                colorFamily.detailColor.withAlpha(0.2f)
        )
        background = ContextCompat.getDrawable(
                context,
                uk.co.valroro.lib.resources.R.drawable.background_rounded_1
        )

        // Initialize RecyclerView
        recyclerView = findViewById(R.id.rcvOptions)
        // FlowLayoutManager wraps the selected labels onto new lines, left-aligned, instead of one
        // scrolling row.
        recyclerView.layoutManager = FlowLayoutManager().apply {
            isAutoMeasureEnabled = true
            setAlignment(Alignment.LEFT)
        }
        adapter = createAdapter(multiselectable)
                .also { recyclerView.adapter = it }

        // Handle root click to open popup
        isClickable = true
        isFocusable = true
        setOnClickListener {
            showPopup()
        }
    }

    /**
     * Each adapter's own ViewHolder type is erased at runtime, so the cast to the common
     * ListAdapter type succeeds and both modes share one field.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createAdapter(multi: Boolean): ListAdapter<String, RecyclerView.ViewHolder> {
        return if (multi) {
            // The chip adapter has already dropped the label from its list before this runs. The
            // option is looked up in allOptions by label (first match) and removed from
            // selectedOptions by equality. If no option has that label, nothing changes and no
            // callback fires.
            MultiSelectAdapter { item ->
                // Remove an item when it is clicked
                allOptions
                        .find { it.label == item }
                        ?.also {
                            selectedOptions.remove(it)
                            onOptionSelectionChanged(selectedOptions)
                        }
            } as ListAdapter<String, RecyclerView.ViewHolder>
        } else {
            // In single mode the shown label is not removable; tapping it just reopens the popup
            // to pick a replacement.
            StringItemAdapter(R.layout.multi_select_option_item) { item ->
                showPopup()
            } as ListAdapter<String, RecyclerView.ViewHolder>
        }
    }

    /**
     * Show a drop-down PopupWindow listing all options.
     * Choosing an option that is not selected yet selects it; in single
     * selection mode it replaces the previous selection.
     */
    fun showPopup() {
        // If there are no options, do nothing
        if (allOptions.isEmpty()) return

        // The keyboard is hidden first so it does not cover the drop-down.
        ViewExt.hideKeyboard(this)
        val rcv = RecyclerView(context)
        // A new popup and list are built on every call, so each opening reflects the current
        // allOptions.
        val popupWindow = PopupWindow(context)
        val density = Density(context)
        // Apply themed background
        popupWindow.setBackgroundDrawable(
                DrawableBuilder()
                        .rectangle()
                        .cornerRadius((density.density * 5).roundToInt())
                        .solidColor(colorFamily.backgroundColor)
                        .strokeColor(colorFamily.detailColor.withAlpha(0.2f))
                        .strokeWidth(with(density) { 1.dp.roundToPx() })
                        .build()
        )
        // With a background drawable set, these flags let the popup take focus and close when the
        // user touches outside it.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The popup matches this view's width at the moment it opens. Its height is fixed at 200dp
        // whatever the number of options.
        popupWindow.width = width
        popupWindow.height = with(Density(context)) { 200.dp.roundToPx() }
        popupWindow.contentView = rcv
        // Populate RecyclerView
        rcv.layoutManager = LinearLayoutManager(context)
        rcv.itemAnimator = null
        rcv.adapter = StringItemAdapter(
                R.layout.multi_select_option_popup_item
        ) { item ->
            // Only add if not already selected
            if (selectedOptions.none { it.label == item }) {
                // Example, single mode: selected [A], user picks B → list cleared, B added,
                // callback gets [B], adapter shows ["B"].
                if (!multiselectable) selectedOptions.clear()
                // find the DTO in allOptions and select it
                allOptions.find { it.label == item }?.let {
                    selectedOptions.add(it)
                    // The callback receives the live internal list, not a copy, so listeners must
                    // copy it if they keep it.
                    onOptionSelectionChanged(selectedOptions)
                }

                // Add item in the adapter
                if (multiselectable) {
                    // In multi mode the label is appended, e.g. ["A"] becomes ["A","B"].
                    adapter.appendItem(item)
                } else {
                    adapter.submitList(listOf(item))
                }
                popupWindow.dismiss()
            }
        }.apply {
            // Map full options list for popup
            submitList(allOptions.map { it.label })
        }
        popupWindow.showAsDropDown(this)
    }

    /**
     * Provide the complete list of selectable options.
     */
    fun setOptions(options: List<FieldOptionDto>) {
        // Replacing the options does not touch selectedOptions or the shown labels; the popup
        // picks up the new list the next time it opens.
        allOptions.clear()
        allOptions.addAll(options)
    }

    /**
     * Neither clearSelection nor setSelectedOptions calls onOptionSelectionChanged; callers must
     * update their own state.
     */
    fun clearSelection() {
        selectedOptions.clear()
        adapter.submitList(listOf())
    }

    /**
     * Pre-select options
     */
    fun setSelectedOptions(options: List<FieldOptionDto>) {
        selectedOptions.clear()
        // The options are copied into the view's own list, so later changes to the caller's list
        // are not seen here.
        selectedOptions.addAll(options)
        adapter.submitList(selectedOptions.map { it.label })
    }

    // Adapter for the selected options; clicking an item removes it
    class MultiSelectAdapter(
            private val onItemClick: (String) -> Unit
    ) : ListAdapter<String, MultiSelectAdapter.ViewHolder>(StringItemCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                ViewHolder(LayoutInflater.from(parent.context).inflate(
                        R.layout.multi_select_option_chip_item, parent, false
                )
                ) { position ->
                    removeItem(position)
                }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindLabel(getItem(position))
        }

        /** Remove item at position and notify */
        private fun removeItem(position: Int) {
            // The holder may no longer be bound to an adapter position
            if (position == RecyclerView.NO_POSITION) return
            // Example: list ["A","B","C"], tap B at position 1 → ["A","C"] is submitted, and once
            // the diff is applied onItemClick("B") runs.
            val item = getItem(position)
            // currentList is read-only, so a mutable copy is edited and submitted. ListAdapter
            // ignores a resubmitted identical list instance.
            currentList.toMutableList().apply {
                removeAt(position)
                submitList(this) {
                    onItemClick(item)
                }
            }
        }

        // ViewHolder reporting clicks by adapter position
        class ViewHolder(
                itemView: View,
                onItemClick: (Int) -> Unit
        ) : RecyclerView.ViewHolder(itemView) {
            private val labelView = itemView.findViewById<TextView>(R.id.txvOption)

            init {
                itemView.setOnClickListener {
                    // bindingAdapterPosition is read at click time, so the removal targets the
                    // row's current position, not the one it had when bound.
                    onItemClick(bindingAdapterPosition)
                }
            }

            fun bindLabel(label: String) {
                labelView.text = label
            }
        }
    }

    class StringItemAdapter(
            @LayoutRes private val layoutRes: Int,
            private val itemClickListener: ((String) -> Unit)? = null
    ) : ListAdapter<String, StringItemAdapter.ViewHolder>(StringItemCallback) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                    LayoutInflater.from(parent.context).inflate(layoutRes, parent, false),
                    itemClickListener
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindText(getItem(position))
        }

        // ViewHolder reporting clicks with the bound text
        class ViewHolder(
                itemView: View,
                itemClickListener: ((String) -> Unit)? = null
        ) : RecyclerView.ViewHolder(itemView) {
            private val textView: TextView = itemView.findViewById(R.id.txvOption)
            /**
             * The text is stored at bind time so a click reports the label currently shown. Before
             * the first bind it is null and clicks are ignored.
             */
            private var text: String? = null

            init {
                if (itemClickListener == null) {
                    itemView.setOnClickListener(null)
                } else {
                    itemView.setOnClickListener {
                        text?.let { itemClickListener(it) }
                    }
                }
            }

            fun bindText(text: String) {
                this.text = text
                textView.text = text
            }
        }
    }

    // Simple string item comparator
    object StringItemCallback : DiffUtil.ItemCallback<String>() {

        /**
         * Labels are their own identity, so the diff matches items by string equality only. For
         * example, ["A","B"] → ["A","B","C"] becomes a single insertion at index 2.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem.equals(newItem)

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                oldItem.equals(newItem)
    }

    /**
     * The item is added to a copy and the copy is submitted, for the same reason as in removeItem.
     */
    private fun ListAdapter<String, RecyclerView.ViewHolder>.appendItem(item: String) {
        currentList.toMutableList()
                .apply { add(item) }
                .let { submitList(it) }
    }
}
