/*
 * Connects the injected pager adapter to the pager and to the view model. The adapter gets the
 * pager and the view model's loadMore and refresh, receives each page list the view model
 * publishes, and is told which page is selected along with the pager's inner list. Errors show as
 * snackbars.
 */
package uk.co.valroro.feature.post.ui.immersive

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.databinding.ActivityImmersiveBinding
import uk.co.valroro.ui.Snackbars

/**
 * A group's immersive wall (deeplink://groupImmersive/{key}): its posts in a vertical pager, one
 * post a page, through [ImmersiveWallPagerAdapter]; the selected page plays, pulling refreshes.
 */
abstract class WallPagerImmersiveFragment : Fragment(R.layout.activity_immersive) {

    @Inject
    lateinit var adapter: ImmersiveWallPagerAdapter

    private val viewModel: WallPagerImmersiveVM by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ActivityImmersiveBinding.bind(view)
        // The pager and both callbacks are set before the adapter is attached below, so they are
        // in place when the pager first binds a page.
        adapter.viewPager = binding.pager
        adapter.loadMoreListener = viewModel::loadMore
        adapter.refreshListener = viewModel::refresh
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // ViewPager2 keeps its pages in a RecyclerView that is its only child, and this
                // cast relies on that.
                adapter.onPageSelected(binding.pager.getChildAt(0) as RecyclerView, position)
            }
        })
        viewModel.getPages().observe(viewLifecycleOwner) { pages ->
            adapter.setItems(pages)
            adapter.stopRefreshAt(binding.pager.currentItem)
        }
        // Each error builds a new Snackbars on the fragment's root view.
        viewModel.getError().observe(viewLifecycleOwner) { Snackbars(view).showError(it) }
    }

    @AndroidEntryPoint(WallPagerImmersiveFragment::class)
    class EntryPoint : Hilt_WallPagerImmersiveFragment_EntryPoint()
}
