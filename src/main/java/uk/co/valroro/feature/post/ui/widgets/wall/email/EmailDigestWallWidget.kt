/*
 * Shows a wall card inviting the user to opt in to an email digest. It is built on a FrameLayout
 * that inflates its layout into itself the first time the binding is touched, which happens in
 * init. Clicks are forwarded to three nullable callbacks set by the host. Opting in first rewrites
 * the card into its confirmed state, and the overflow button opens a popup offering only the
 * don't-remind choice. bind and unsubscribe only store or clear the view model, with no lifecycle
 * observation.
 */
package uk.co.valroro.feature.post.ui.widgets.wall.email

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleOwner
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt
import uk.co.valroro.lib.view.ViewExt

public class EmailDigestWallWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttrs: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttrs), uk.co.valroro.feature.post.ui.common.Widget<uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidgetVM> {

    override var vm: uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidgetVM? = null

    /**
     * NONE skips locking, so the binding must only be touched from the main thread. attachToRoot
     * true adds the inflated layout as this view's child.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        uk.co.valroro.feature.post.databinding.WallWidgetDigestEmailBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * A null callback means the matching click does nothing beyond the widget's own changes.
     */
    var onOptInClicked: (() -> Unit)? = null
    var onNotNowClicked: (() -> Unit)? = null
    var onDontRemindClicked: (() -> Unit)? = null

    init {
        val threeDots = binding.emailThreeDots
        // Enlarge the overflow button's touch area to 48dp
        val threeDotsSize = (48 * Density(context).density).roundToInt()
        ViewExt.expandTouchArea(threeDots, threeDotsSize)

        binding.emailThreeDots.setOnClickListener {
            showOverflowMenu(binding.emailThreeDots)
        }

        binding.notNowButton.setOnClickListener {
            onNotNowClicked?.invoke()
        }
        binding.optInButton.setOnClickListener {
            // The card switches to its opted-in text and hides its label and menu before the
            // callback runs.
            applyOptInState()
            onOptInClicked?.invoke()
        }
    }

    override fun bind(
        owner: LifecycleOwner,
        vm: uk.co.valroro.feature.post.ui.widgets.wall.email.EmailDigestWallWidgetVM,
    ) {
        // Clearing first makes rebinding go through the same path as teardown.
        unsubscribe()

        this.vm = vm
    }

    override fun unsubscribe() {
        vm = null
    }

    @SuppressLint("InflateParams")
    private fun showOverflowMenu(anchor: View) {
        val inflate =
            LayoutInflater.from(context).inflate(uk.co.valroro.feature.post.R.layout.popup_email_digest_menu, null)
        val menuNotNow = inflate.findViewById<TextView>(uk.co.valroro.feature.post.R.id.menu_not_now)
        val menuDontRemindMe =
            inflate.findViewById<TextView>(uk.co.valroro.feature.post.R.id.menu_dont_remind_me)
        val menuOptIn = inflate.findViewById<TextView>(uk.co.valroro.feature.post.R.id.menu_opt_in)

        // The popup layout has three entries, and this card hides all but don't-remind-me and sets
        // that entry's text.
        menuNotNow.visibility = View.GONE
        menuOptIn.visibility = View.GONE
        menuDontRemindMe.text = context.getString(uk.co.valroro.lib.resources.R.string.dont_remind_me)

        // Measuring with UNSPECIFIED gives the popup's natural width before it is shown. That
        // width sets both its size and its offset.
        inflate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWindow = PopupWindow(
            inflate,
            inflate.measuredWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.elevation = 20f
        menuDontRemindMe.setOnClickListener {
            onDontRemindClicked?.invoke()
            popupWindow.dismiss()
        }
        // A negative x offset equal to its own width shifts the popup left so its right edge meets
        // the anchor's left edge, for example a 240px menu shown at x = -240.
        popupWindow.showAsDropDown(anchor, -inflate.measuredWidth, 0)
    }

    private fun applyOptInState() {
        binding.bodyText.text = context.getString(uk.co.valroro.lib.resources.R.string.email_digest_opted_in_body)
        binding.titleText.text = context.getString(uk.co.valroro.lib.resources.R.string.email_digest_opted_in_title)
        binding.emailDigestLabel.visibility = View.GONE
        binding.emailThreeDots.visibility = View.GONE
    }
}
