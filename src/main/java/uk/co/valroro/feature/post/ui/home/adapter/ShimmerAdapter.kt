/*
 * Builds the loading placeholder for a paged list: a row of shimmer views inside a horizontal
 * scroll view. ConcreteStateAdapter calls onCreateViewHolder with a load state, which this factory
 * ignores. It asks the createShimmerView callback for shimmerCount fresh views each time, spaces
 * them with end margins and wraps them in a scroll view.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import uk.co.valroro.lib.pagination.ConcreteStateAdapter

class ShimmerAdapter(private val shimmerCount: Int, private val createShimmerView: (Context) -> View) :
    ConcreteStateAdapter.LayoutFactory {

    private fun addShimmerViews(parent: LinearLayout) = with(parent) {
        val isLtr = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_LTR

        repeat(shimmerCount) { index ->
            val shimmerChild = createShimmerView(context)
            with(shimmerChild) {
                val density = Density(parent.context)

                // The callback must return views that already carry MarginLayoutParams; without
                // them this cast throws. With shimmerCount = 3 and density 2.0, the end margins
                // come out as 32, 32 and 0 px.
                val params = layoutParams as ViewGroup.MarginLayoutParams
                // Adds a 16dp gap after every child except one. The last child gets no
                // margin, since marginEnd already follows the layout direction.
                params.marginEnd = with(density) {
                    if (isLtr) {
                        (if (index == shimmerCount - 1) 0 else 16).dp.roundToPx()
                    } else {
                        (if (index == shimmerCount - 1) 0 else 16).dp.roundToPx()
                    }
                }
                this.layoutParams = params
            }
            addView(shimmerChild)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            addShimmerViews(this)
        }.wrapInHorizontalScroll().let { scrollView ->
            object : RecyclerView.ViewHolder(scrollView) {}
        }
    }

    private fun View.wrapInHorizontalScroll(): View {
        return HorizontalScrollView(context).apply {
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            clipToPadding = false
            // Stretches the row to at least the scroll view's width when the shimmers are narrower
            // than the screen.
            isFillViewport = true
            isHorizontalScrollBarEnabled = false

            addView(this@wrapInHorizontalScroll)
        }
    }
}
