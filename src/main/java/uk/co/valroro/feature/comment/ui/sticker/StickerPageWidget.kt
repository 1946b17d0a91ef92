package uk.co.valroro.feature.comment.ui.sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import uk.co.valroro.feature.comment.databinding.WidgetStickerPageListBinding
import uk.co.valroro.feature.sticker.domain.Sticker

/**
 * The comment composer's sticker picker (widget_sticker_page_list), added to [parent]: the packs
 * of [viewModel] as pages, their titles as tabs, and a spinner while they load. A tapped sticker
 * goes to [onPicked].
 */
class StickerPageWidget(parent: ViewGroup, owner: LifecycleOwner, viewModel: StickersViewModel, onPicked: (Sticker) -> Unit) {

    init {
        val binding = WidgetStickerPageListBinding.inflate(LayoutInflater.from(parent.context), parent, true)
        val adapter = StickerPageAdapter(onPicked)
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        viewModel.getLoading().observe(owner) { binding.progressBar.isVisible = it }
        viewModel.getStickerPacks().observe(owner) { adapter.packs = it }
        viewModel.loadStickers()
    }
}
