/*
 * Binds one Folder into a card row in a RecyclerView list: the title, the card stroke, a
 * subscription ribbon with plan icon and label, and a card image. For the card image it shows a
 * static drawable, a placeholder, or a Glide load whose URL depends on the image view's measured
 * size. The boundFolder field is the shared state: bind sets it first, the click listeners read it
 * when a click happens, and the deferred layout callback compares against it so that a recycled
 * holder drops image work meant for an earlier folder.
 */
package uk.co.valroro.feature.folder.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import timber.log.Timber
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.feature.folder.domain.Folder
import uk.co.valroro.feature.paywall.ui.bindIcon
import uk.co.valroro.feature.paywall.ui.label
import uk.co.valroro.feature.paywall.ui.setupRibbon
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.image.doOnLoadFailed
import uk.co.valroro.image.doOnResourceReady
import uk.co.valroro.lib.color.withAlpha
import uk.co.valroro.theme.widget.layout.applyStrokeWidth

/**
 * colorFamily is used only once, at construction, for the stroke colour. onItemClick receives
 * whichever folder is bound when the click happens.
 */
class FolderViewHolder(
    rootView: View,
    private val colorFamily: ColorFamily,
    private val onItemClick: (Folder) -> Unit
) : RecyclerView.ViewHolder(rootView) {

    /**
     * Stays null until the first bind, so a click that arrives before then is ignored. The layout
     * listener compares it by reference to spot a rebind.
     */
    private var boundFolder: Folder? = null

    /**
     * Each lookup runs on first access and is then cached for the life of the holder. Most of
     * these views are nullable, so a layout that lacks one simply skips the matching step.
     */
    private val titleView: TextView? by lazy { itemView.findViewById<TextView>(AppResources.id.title) }

    private val cardImage by lazy { itemView.findViewById<ImageView>(AppResources.id.cardImage) }

    private val ribbonView: View? by lazy { itemView.findViewById<View>(AppResources.id.ribbon) }

    private val planIconView: ImageView? by lazy { itemView.findViewById<ImageView>(AppResources.id.planIcon) }

    private val planLabelView: TextView? by lazy { itemView.findViewById<TextView>(AppResources.id.planLabel) }

    private val cardView: MaterialCardView? by lazy { itemView.findViewById<MaterialCardView>(AppResources.id.card) }

    private val placeholderView: View? by lazy { itemView.findViewById<View>(AppResources.id.placeholder) }

    init {
        // The stroke does not depend on the folder, so it is set once here at 40% alpha of the
        // text colour rather than on every bind.
        cardView?.strokeColor = colorFamily.textColor().withAlpha(0.4f)
        // Both listeners are registered once and read boundFolder lazily, so every later rebind
        // redirects the clicks without registering them again.
        rootView.setOnClickListener { boundFolder?.let(onItemClick) }
        ribbonView?.setOnClickListener { boundFolder?.let(onItemClick) }
        ribbonView?.setupRibbon()
    }

    /**
     * With no image source, the placeholder is shown. Otherwise an image version is picked from
     * the view's measured width and height, either now or after the next layout pass, and loaded
     * with Glide.
     */
    private fun setCardImage(folder: Folder) {
        val source = folder.image
        if (source == null) {
            placeholderView?.visibility = View.VISIBLE
            // Cancelling any pending request stops a late load for a previous folder from landing
            // in this recycled view. The drawable is then cleared.
            Glide.with(cardImage).clear(cardImage)
            cardImage.setImageDrawable(null)
            return
        }

        placeholderView?.visibility = View.GONE

        // The image version is picked by the view's size, so wait for a layout pass when it isn't measured yet
        if (cardImage.measuredHeight == 0 && (!cardImage.isLaidOut || cardImage.isLayoutRequested)) {
            // The listener removes itself on its first callback, so it handles exactly one layout
            // pass.
            cardImage.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    // If the holder was rebound to another folder before layout happened, this
                    // captured folder is stale and nothing is loaded.
                    if (boundFolder !== folder) return

                    val imageWidth = cardImage.measuredWidth.toFloat()
                    val imageHeight = cardImage.measuredHeight.toFloat()
                    // When versionFor returns no version, or a blank URL, only the placeholder
                    // remains visible.
                    val imageUrl = source.versionFor(imageWidth, imageHeight)?.url

                    if (imageUrl.isNullOrBlank()) {
                        placeholderView?.visibility = View.VISIBLE
                    } else {
                        // The placeholder stays visible while loading. doOnResourceReady hides it,
                        // and a failure shows it again and logs the error.
                        placeholderView?.visibility = View.VISIBLE

                        Glide.with(cardImage)
                            .load(imageUrl)
                            .doOnLoadFailed { e, _, _, _ ->
                                placeholderView?.visibility = View.VISIBLE
                                Timber.e(e, "Failed to load image")
                            }
                            .doOnResourceReady { _, _, _, _, _ ->
                                placeholderView?.visibility = View.GONE
                            }
                            .into(cardImage)
                    }
                }
            })

            // Returning here stops the immediate-size path below from starting a second load.
            return
        }

        // The view is already measured, so the same selection and load run at once with the
        // current size.
        val imageWidth = cardImage.measuredWidth.toFloat()
        val imageHeight = cardImage.measuredHeight.toFloat()
        val imageUrl = source.versionFor(imageWidth, imageHeight)?.url

        if (imageUrl.isNullOrBlank()) {
            placeholderView?.visibility = View.VISIBLE
        } else {
            placeholderView?.visibility = View.VISIBLE

            Glide.with(cardImage)
                .load(imageUrl)
                .doOnLoadFailed { e, _, _, _ ->
                    placeholderView?.visibility = View.VISIBLE
                    Timber.e(e, "Failed to load image")
                }
                .doOnResourceReady { _, _, _, _, _ ->
                    placeholderView?.visibility = View.GONE
                }
                .into(cardImage)
        }
    }

    /**
     * The ribbon, plan icon and label are shown only when the folder has a subscription plan.
     * Otherwise they are hidden, so a recycled holder never shows a previous folder's plan.
     */
    private fun bindSubscription(folder: Folder) {
        val subscriptionPlan = folder.access.subscriptionPlan
        val visibility = if (subscriptionPlan != null) View.VISIBLE else View.GONE
        ribbonView?.visibility = visibility
        planIconView?.visibility = visibility
        planLabelView?.visibility = subscriptionPlan?.let { View.VISIBLE } ?: View.GONE

        if (subscriptionPlan != null) {
            planIconView?.let { subscriptionPlan.bindIcon(it) }
            planLabelView?.let { it.text = subscriptionPlan.label(it.context) }
        }
    }

    /**
     * boundFolder is assigned before anything else, so the click listeners and any deferred image
     * load see the new folder.
     */
    fun bind(element: Folder) {
        boundFolder = element

        titleView?.text = element.title
        titleView?.visibility = if (!element.isTitleHidden) View.VISIBLE else View.GONE

        cardView?.applyStrokeWidth(true)

        bindSubscription(element)

        // A static image takes priority over folder.image. Clearing Glide first stops an earlier
        // in-flight request from replacing the static drawable.
        if (element.hasStaticImage) {
            val placeholderDrawable =
                ContextCompat.getDrawable(cardImage.context, R.drawable.staticFolderImage)
            Glide.with(cardImage).clear(cardImage)
            cardImage.setImageDrawable(placeholderDrawable)
        } else {
            setCardImage(element)
        }
    }
}
