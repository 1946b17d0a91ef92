/*
 * Shows poll answers in a list, where each row is either a selectable option or a result bar with
 * a percentage. The adapter hands each PollItemViewData to a ViewHolder. The holder picks a page
 * of its flipping root view from showResults(): page 0 for choosing, page 1 for results. Taps on
 * whichever page is showing go to the optional onItemClicked callback with the row's item, and the
 * hidden page's listener is cleared. Outline and filled backgrounds are built from the ColorFamily
 * tint colour.
 */
package uk.co.valroro.feature.post.ui.widgets.wall

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import top.defaults.drawabletoolbox.DrawableBuilder
import uk.co.valroro.feature.post.databinding.PollItemBinding
import uk.co.valroro.feature.post.ui.widgets.poll.PollItemViewData
import uk.co.valroro.feature.theme.ColorFamily

/**
 * The same ColorFamily and click callback are passed into every ViewHolder; a null callback leaves
 * taps with no effect.
 */
class PollItemAdapter(
  private val colorFamily: ColorFamily,
  private val onItemClicked: ((item: PollItemViewData) -> Unit)?
) : ListAdapter<PollItemViewData, PollItemAdapter.ViewHolder>(PollItemViewData.DIFF_CALLBACK) {
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      colorFamily,
      PollItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
      onItemClicked
    )
  }

  class ViewHolder(
    private val colorFamily: ColorFamily,
    private val binding: PollItemBinding,
    private val onItemClicked: ((item: PollItemViewData) -> Unit)?
  ) : RecyclerView.ViewHolder(binding.root) {
    private var item: PollItemViewData? = null

    init {
      // The result row always keeps this outline background; only the option row switches between
      // outline and filled in bindOption.
      binding.pollResult.background = createDefaultBackground()
    }

    // Background drawn in the tint colour, sized from the screen density
    private fun createDefaultBackground(): Drawable {
      // Stroke is 2dp rounded to whole pixels and the corner radius is four times the density
      // rounded, so at density 3.0 they come to 6px and 12px.
      val density = Density(itemView.context)
      return DrawableBuilder()
        .rectangle()
        .strokeWidth(with(density) { 2.dp.roundToPx() })
        .strokeColor(colorFamily.tintColor())
        .cornerRadius((density.density * 4).roundToInt())
        .build()
    }

    // Variant of the default background used for a selected option
    private fun createSelectedBackground(): Drawable {
      val density = Density(itemView.context)
      // Filled with the tint colour instead of outlined, which is why bindOption switches the text
      // to the background colour.
      return DrawableBuilder()
        .rectangle()
        .strokeWidth(with(density) { 2.dp.roundToPx() })
        .solidColor(colorFamily.tintColor())
        .cornerRadius((density.density * 4).roundToInt())
        .build()
    }

    @SuppressLint("SetTextI18n")
    private fun bindPoll(item: PollItemViewData) {
      binding.pollPercentage.text = "${item.percentage()}%"
      binding.pollResultOption.text = item.option().text
      // barSize() becomes the bar's share of its constraint width, so 0.5 fills half; layoutParams
      // is assigned back so the new width gets laid out.
      binding.pollBarChart.layoutParams = (binding.pollBarChart.layoutParams as ConstraintLayout.LayoutParams).apply {
        matchConstraintPercentWidth = item.barSize()
      }
      binding.pollResult.setOnClickListener {
        onItemClicked?.invoke(item)
      }
      // Clearing the option listener leaves only the visible results page reacting to taps.
      binding.pollOption.setOnClickListener(null)

      setDisplayedPage(1)
    }

    private fun bindOption(item: PollItemViewData) {
      setDisplayedPage(0)
      binding.pollOption.text = item.option().text
      binding.pollResult.setOnClickListener(null)
      binding.pollOption.setOnClickListener {
        onItemClicked?.invoke(item)
      }

      if (item.option().selected) {
        binding.pollOption.background = createSelectedBackground()
        binding.pollOption.setTextColor(colorFamily.backgroundColor())
      } else {
        binding.pollOption.background = createDefaultBackground()
        binding.pollOption.setTextColor(colorFamily.textColor())
      }
    }

    private fun setDisplayedPage(page: Int) {
      binding.root.run {
        // Switches only when the page differs, so rebinding a row on the page it already shows
        // leaves the root untouched.
        if (displayedChild != page) {
          displayedChild = page
        }
      }
    }

    fun bind(item: PollItemViewData) {
      this.item = item

      if (!item.showResults()) { // State = selection
        bindOption(item)
      } else {
        bindPoll(item)
      }
    }
  }
}
