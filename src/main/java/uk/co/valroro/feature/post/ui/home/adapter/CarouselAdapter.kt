package uk.co.valroro.feature.post.ui.home.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of the home list holding a horizontal list (with view id [id], so its scroll position is
 * saved and restored) of [pagingAdapter]'s items, wrapped by the adapter [createAdapter] builds.
 * The row is shown once data has been submitted; submitting null empties and hides it.
 */
class CarouselAdapter<T : Any>(
    @IdRes private val id: Int,
    private val lifecycle: Lifecycle,
    private val pagingAdapter: PagingDataAdapter<T, *>,
    private val createAdapter: () -> RecyclerView.Adapter<*>,
) : RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    private var visible = false

    /**
     * Built once, on first use, and shared by every row holder.
     */
    private val innerAdapter: RecyclerView.Adapter<*> by lazy { createAdapter() }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(data: PagingData<T>?) {
        pagingAdapter.submitData(lifecycle, data ?: PagingData.empty())
        val show = data != null
        if (show != visible) {
            visible = show
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val recyclerView = RecyclerView(parent.context).apply {
            id = this@CarouselAdapter.id
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = null
        }
        return ViewHolder(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.recyclerView.adapter !== innerAdapter) {
            holder.recyclerView.adapter = innerAdapter
        }
    }

    class ViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView)
}
