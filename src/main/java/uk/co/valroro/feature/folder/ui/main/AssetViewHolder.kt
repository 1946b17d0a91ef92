package uk.co.valroro.feature.folder.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.domain.Asset
import uk.co.valroro.feature.theme.ColorFamily

/**
 * Binds one asset row. A tap opens the asset, a long press offers to remove its download, and the
 * download button (tracks, images and documents only) downloads it for offline use. Listeners read
 * boundAsset, so a recycled holder reports the asset it was last bound to.
 */
class AssetViewHolder(
    rootView: View,
    private val colorFamily: ColorFamily,
    private val onItemClick: (Asset) -> Unit,
    private val onLongItemClick: (UiAsset) -> Unit,
    private val onDownloadClick: (Asset) -> Unit,
) : RecyclerView.ViewHolder(rootView) {

    private var boundAsset: UiAsset? = null

    // Optional views: a layout without one of these ids simply skips that part.
    private val titleView: TextView? = rootView.findViewById(AppResources.id.title)
    private val imageView: ImageView? = rootView.findViewById(AppResources.id.cardImage)
    private val placeholderView: View? = rootView.findViewById(AppResources.id.placeholder)
    private val downloadView: View? = rootView.findViewById(AppResources.id.download)
    private val downloadProgress: ProgressBar? = rootView.findViewById(AppResources.id.downloadProgress)

    init {
        rootView.setOnClickListener { boundAsset?.let { onItemClick(it.asset) } }
        rootView.setOnLongClickListener {
            boundAsset?.let(onLongItemClick)
            boundAsset != null
        }
        downloadView?.setOnClickListener { boundAsset?.let { onDownloadClick(it.asset) } }
        titleView?.setTextColor(colorFamily.textColor())
    }

    fun bind(item: UiAsset) {
        boundAsset = item
        val asset = item.asset
        titleView?.text = asset.name ?: (asset as? Asset.Article)?.title.orEmpty()
        titleView?.visibility = if (item.hideNames) View.GONE else View.VISIBLE

        val imageUrl = item.image?.defaultVersion?.url ?: item.image?.versionList?.firstOrNull()?.url
        placeholderView?.visibility = if (imageUrl.isNullOrBlank()) View.VISIBLE else View.GONE
        imageView?.let { view ->
            if (imageUrl.isNullOrBlank()) {
                Glide.with(view).clear(view)
                view.setImageDrawable(null)
            } else {
                Glide.with(view).load(imageUrl).into(view)
            }
        }

        // Downloaded or downloading assets show no download button; a running download shows the
        // spinner instead.
        val downloadable = asset is Asset.Track || asset is Asset.Image || asset is Asset.Document
        downloadView?.visibility =
            if (downloadable && !item.isDownloaded && !item.isDownloading) View.VISIBLE else View.GONE
        downloadProgress?.visibility = if (item.isDownloading) View.VISIBLE else View.GONE
    }
}
