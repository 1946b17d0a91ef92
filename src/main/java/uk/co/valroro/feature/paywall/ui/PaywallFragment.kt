/*
 * Hosts a purchase screen whose state comes from an activity-scoped PaywallViewModel:
 * onViewCreated binds the views and subscribes to LiveData, and onResume and the refresh button
 * both call loadPaywall. Purchases start from PaywallContainer events, which open a progress
 * dialog; the purchaseStarted, purchaseResult and planEvent observers close it and show status,
 * error, lock or confirmation dialogs. The activity finishes with a result: PURCHASE_TOKEN after a
 * confirmed purchase, ERROR_MESSAGE with RESULT_OK after a failed one, or RESULT_CANCELED after
 * log out. When premiumLive is true, back presses are swallowed, the toolbar shows the close icon,
 * and log out and delete account appear.
 */
package uk.co.valroro.feature.paywall.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.bold
import androidx.core.text.underline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlin.properties.Delegates
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.configuration.domain.IsCompanionApp
import uk.co.valroro.feature.paywall.R
import uk.co.valroro.feature.paywall.domain.LogOut
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.purchase.domain.PaymentLock
import uk.co.valroro.feature.purchase.domain.PurchasedItem
import uk.co.valroro.feature.purchase.ui.PurchasedItemStatusDialog
import uk.co.valroro.lib.androidx.lifecycle.observeEvent
import uk.co.valroro.lib.billingclient.BillingError
import uk.co.valroro.lib.design.appbar.AppToolbar
import uk.co.valroro.lib.dialog.FullScreenProgressDialog
import uk.co.valroro.lib.dialog.messageDialog
import uk.co.valroro.lib.design.R as DesignR
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.ui.Snackbars

/**
 * Abstract base for the paywall screen; newInstance returns the Hilt-injected EntryPoint subclass
 * declared at the end.
 */
abstract class PaywallFragment : Fragment(R.layout.layout_buy_now) {

    @Inject
    lateinit var paywallErrorMapper: PaywallErrorMapper
    @Inject
    lateinit var isCompanionApp: IsCompanionApp
    @Inject
    lateinit var deleteAccountFragmentProvider: DeleteAccountFragmentProvider
    @Inject
    lateinit var logOutAction: LogOut

    private lateinit var appBar: AppToolbar
    private lateinit var subtitle: TextView
    private lateinit var errorState: Group
    private lateinit var errorText: TextView
    private lateinit var refresh: Button
    private lateinit var headerTitle: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var headerDescription: WebView
    private lateinit var logOut: View
    private lateinit var restorePurchases: TextView
    private lateinit var deleteAccount: View
    /**
     * Set in onViewCreated; reading it before then throws instead of returning null.
     */
    private var snackbars: Snackbars by Delegates.notNull()
    /**
     * Created for each Purchase event and shared with the purchase observers, which dismiss it
     * when a flow ends or fails.
     */
    private var progressDialog: FullScreenProgressDialog? = null
    /**
     * Built on first access rather than at construction, because createViewModel calls
     * requireActivity. NONE skips locking, so access stays on the main thread.
     */
    private val paywallViewModel by lazy(LazyThreadSafetyMode.NONE) { createViewModel() }
    /**
     * Starts disabled. When enabled, its empty handler consumes back presses so nothing else
     * reacts; premiumLive, dispatchBackPress and replaceWithDeleteAccount toggle it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) { override fun handleOnBackPressed() {} }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        activity.onBackPressedDispatcher.addCallback(this@PaywallFragment, onBackPressedCallback)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the paywall on every resume, not only the first.
        showLoading()
        // Mirrors premium state after returning to the screen; if premiumLive has no value yet,
        // the callback keeps its current state.
        onBackPressedCallback.isEnabled = paywallViewModel.premiumLive.value ?: return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitle = view.findViewById(R.id.subtitle)
        errorState = view.findViewById(R.id.error_state)
        errorText = view.findViewById(R.id.error_message)
        refresh = view.findViewById(R.id.refresh)
        headerTitle = view.findViewById(R.id.header)
        progressBar = view.findViewById(R.id.progress)
        headerDescription = view.findViewById(R.id.description)
        logOut = view.findViewById(R.id.log_out)
        restorePurchases = view.findViewById(R.id.restore)
        appBar = view.findViewById(R.id.appToolbar)
        deleteAccount = view.findViewById(R.id.delete_account)

        // Needs requireView, so it can only run once the view exists.
        snackbars = Snackbars(requireView())

        val container = PaywallContainer[this]
        val fragmentManager = childFragmentManager
        // Uses childFragmentManager so the progress dialog shown on a Purchase event belongs to
        // this fragment.
        container.events.observe(viewLifecycleOwner) { event -> handleContainerEvent(fragmentManager, event) }

        setupRestoreButton()

        observePaywall(container)
        observeViewModel()

        observeErrorSnackbar()

        setupRefreshButton()

        observeToolbarState()
    }

    /**
     * Shared by onResume and the refresh button: it shows the spinner, hides the old error text
     * and button, then asks for a fresh load.
     */
    private fun showLoading() {
        progressBar.visibility = View.VISIBLE
        errorText.visibility = View.GONE
        refresh.visibility = View.GONE
        paywallViewModel.loadPaywall()
    }

    private fun observeErrorSnackbar() {
        // Kept across emissions so a later true value can dismiss the snackbar shown by an earlier
        // false.
        var snackbar: Snackbar? = null
        paywallViewModel.onNetworkConnected.observe(viewLifecycleOwner) { isPremiumApp ->
            if (isPremiumApp) {
                snackbar?.dismiss()
            } else {
                // If snackbarMessage returns null, no snackbar is shown and the previous reference
                // stays in place.
                snackbar = snackbars.showSnackbar(
                    snackbarMessage(requireView().context) ?: return@observe
                )
            }
        }
    }

    private fun observePaywall(container: PaywallContainer) = paywallViewModel.uiEntity.observe(viewLifecycleOwner) { result ->
        handleUiResult(container, result)
    }

    private fun handleUiResult(container: PaywallContainer, result: Result<PaywallUIEntity>) {
        val paywallUI = result.getOrNull()
        val error = result.exceptionOrNull()

        if (error == null) {
            // The cast is safe on this branch because a Result without an exception holds a value.
            paywallUI as PaywallUIEntity
            val paywall = paywallUI.paywall

            container.bind(paywallUI)

            bindHeaderTitle(paywall)
            bindHeaderDescription(paywall)
            progressBar.visibility = View.GONE
            errorState.visibility = View.GONE
            // Restore purchases is offered only outside the companion app.
            restorePurchases.visibility = if (isCompanionApp()) View.GONE else View.VISIBLE
        } else {
            // A load error can arrive while a purchase progress dialog is open, so it is closed
            // here too.
            progressDialog?.dismiss()

            progressBar.visibility = View.GONE
            errorState.visibility = View.VISIBLE
            errorText.text = SpannableStringBuilder()
                .bold { append(paywallErrorMapper(error)) }

            restorePurchases.visibility = View.GONE
            Timber.e(error, "Load error")
        }
    }

    private fun observeViewModel() {
        // Holds the last purchase error snackbar so the next purchaseStarted can clear it.
        var snackbar: Snackbar? = null

        paywallViewModel.purchaseStarted.observe(viewLifecycleOwner) {
            progressDialog?.dismiss()
            snackbar?.dismiss()
        }

        // Reused across status updates for one purchase, so each new status updates the same
        // dialog instead of opening another.
        var subscriptionStatusDialog: PurchasedItemStatusDialog? = null

        paywallViewModel.purchaseResult.observe(viewLifecycleOwner) { result ->
            val item = result.getOrNull()
            val error = result.exceptionOrNull()

            if (error == null) {
                progressDialog?.dismiss()

                item as PurchasedItem<Paywall.Plan>
                val statusDialog = subscriptionStatusDialog ?: run {
                    PurchasedItemStatusDialog.create(requireView().context, viewLifecycleOwner).apply {
                        subscriptionStatusDialog = this
                        createAlertDialog().show()
                    }
                }

                statusDialog.showStatus(item.status)

                // GOOGLE_ACKNOWLEDGED ends the flow: the status dialog closes and the reference is
                // reset, so the next purchase builds a new one, then the success dialog opens.
                if (item.status == PurchasedItem.Status.GOOGLE_ACKNOWLEDGED) {
                    statusDialog.dismiss()
                    subscriptionStatusDialog = null

                    showPurchaseResultDialog(
                        item.purchaseToken,
                        item.product.freeTrialPeriod
                    )
                }
            } else {
                // The result is set before the error type is known, so a cancel or a payment lock
                // still leaves ERROR_MESSAGE on the activity result.
                requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("ERROR_MESSAGE", error.message)
                })

                // A user cancel only closes the progress dialog and shows no message.
                if (BillingError.isCanceled(error)) {
                    progressDialog?.dismiss()
                } else if (error is PaymentLock.Exception) {
                    showPaymentLockDialog(error.lock)
                } else {
                    snackbar = snackbars.showSnackbar(paywallErrorMapper(error))
                }
            }
        }

        paywallViewModel.planEvent.observeEvent(viewLifecycleOwner) { plan ->
            progressDialog?.dismiss()

            showPlanConfirmation(plan)
        }
    }

    private fun showPlanConfirmation(plan: Paywall.Plan) {
        messageDialog(this) {
            it.title = getString(ResourcesR.string.plan_confirmation_title)
            it.message = getString(ResourcesR.string.plan_confirmation_message)
            it.buttonText = getString(ResourcesR.string.plan_confirmation_button)
            // getColor is not a member shown here; it receives the activity to choose the button
            // colour.
            it.buttonColor = getColor(requireActivity())
            it.onButtonClick = {
                val url = plan.url
                if (url != null) {
                    openUrl(url)
                }
            }
        }.show()
    }

    private fun showPaymentLockDialog(lock: PaymentLock) {
        val minimumPeriod = SpannableStringBuilder().bold {
            append(lock.minimumPeriod)
        }
        val currentPeriod = SpannableStringBuilder().bold {
            append(lock.currentPeriod)
        }
        messageDialog(this) {
            it.title = SpannableStringBuilder().bold {
                append(getString(ResourcesR.string.payment_lock_title))
            }
            // Both periods are inserted as bold spans into the format string, in the order
            // minimum, then current.
            it.message = getString(ResourcesR.string.payment_lock_message, minimumPeriod, currentPeriod)
            it.buttonText = getString(ResourcesR.string.ok)
        }.show()
    }

    private fun showPurchaseResultDialog(
        orderToken: String?,
        freeTrialPeriod: String?
    ) {
        messageDialog(this) {
            it.title = SpannableStringBuilder().bold {
                // freeTrialPeriod may be null and is passed to the format string as it is.
                append(getString(ResourcesR.string.purchase_success_title, freeTrialPeriod))
            }
            it.message = getString(ResourcesR.string.purchase_success_message)
            it.buttonText = getString(ResourcesR.string.purchase_success_button)
            it.onButtonClick = {
                finishWithToken(orderToken)
            }

            // Dismissing the dialog any other way, such as a tap outside or back, also finishes
            // with the token, so the activity always gets a result after this dialog.
            it.onDialogCreated = { dialog ->
                dialog.setOnDismissListener { finishWithToken(orderToken) }
            }
        }.show()
    }

    /**
     * Returns RESULT_OK with the token, which may be null, and closes the hosting activity.
     */
    private fun finishWithToken(purchaseToken: String?) {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("PURCHASE_TOKEN", purchaseToken)
        })
        activity.finish()
    }

    private fun createViewModel(): PaywallViewModel {
        val activity = requireActivity()
        // Scoped to the activity's store, so this fragment shares one PaywallViewModel with the
        // activity, and the instance outlives view recreation.
        return ViewModelLazy(
            PaywallViewModel::class,
            { activity.viewModelStore },
            { activity.defaultViewModelProviderFactory },
            { activity.defaultViewModelCreationExtras }
        ).value
    }

    private fun bindHeaderDescription(paywall: Paywall) {
        // Blank descriptions hide the view, but a non-null blank string is still passed to
        // showHtml; only null returns early.
        headerDescription.visibility = if (!paywall.description.isNullOrBlank()) View.VISIBLE else View.GONE
        headerDescription.showHtml(paywall.description ?: return)
    }

    private fun bindHeaderTitle(paywall: Paywall) {
        headerTitle.visibility = if (!paywall.title.isNullOrBlank()) View.VISIBLE else View.GONE
        headerTitle.text = paywall.title
    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val context = requireActivity()
        try {
            // ActivityNotFoundException means no installed app handles the URL; the user gets a
            // toast instead of a crash.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Failed to manage subscriptions")
            Toast.makeText(context, ResourcesR.string.open_url_failed, Toast.LENGTH_LONG).show()
        }
    }

    private fun observeToolbarState() =
        paywallViewModel.premiumLive.observe(viewLifecycleOwner) { isPremiumApp ->
            val tv = TypedValue()
            val iconAttr = if (isPremiumApp)
                DesignR.attr.ic_subscription_close_button
            else
                DesignR.attr.ic_subscription_back_button
            // Resolves the themed attribute to a drawable resource id, so each theme can supply
            // its own back or close icon.
            appBar.context.theme.resolveAttribute(iconAttr, tv, true)
            appBar.navigationIcon = ContextCompat.getDrawable(appBar.context, tv.resourceId)
            // The navigation listener is set on a later main-loop pass rather than straight after
            // setting the icon.
            appBar.post { setupToolbarNavigation() }
            logOut.visibility = if (isPremiumApp) View.VISIBLE else View.GONE
            logOut.setOnClickListener { performLogOut() }
            deleteAccount.visibility = if (isPremiumApp) View.VISIBLE else View.GONE
            deleteAccount.setOnClickListener { replaceWithDeleteAccount() }
            // Premium users cannot leave with back; only the toolbar icon, which goes through
            // dispatchBackPress, closes the screen.
            onBackPressedCallback.isEnabled = isPremiumApp
        }

    private fun setupToolbarNavigation() {
        appBar.setNavigationOnClickListener { dispatchBackPress() }
    }

    private fun dispatchBackPress() {
        // Disabled first so the dispatched press reaches the next callback or the activity instead
        // of being swallowed here.
        onBackPressedCallback.isEnabled = false
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun performLogOut() {
        val activity = requireActivity()
        // cancelAndFinish runs as the LogOut completion callback, so the activity closes only when
        // that callback fires.
        logOutAction(activity) { cancelAndFinish(activity) }
    }

    private fun cancelAndFinish(activity: FragmentActivity) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }

    private fun replaceWithDeleteAccount() {
        // The delete-account fragment goes into the same container as this fragment's view, so the
        // parent view must have an id.
        val parentView = requireView().parent as View
        val containerId = parentView.id
        // Lets back pop the delete-account fragment from the back stack instead of being consumed
        // here.
        onBackPressedCallback.isEnabled = false
        parentFragmentManager.commit {
            // add rather than replace keeps this fragment and its view under the new one, so
            // popping the back stack shows the paywall again.
            add(
                containerId,
                deleteAccountFragmentProvider.create()
            )
            addToBackStack(null)
        }
    }

    private fun setupRefreshButton() = refresh.setOnClickListener { showLoading() }

    private fun setupRestoreButton() = restorePurchases.apply {
        val restoreSubscriptionsAction = createRestoreSubscriptionAction()

        text = SpannableStringBuilder()
            .underline {
                append(getString(ResourcesR.string.restore_purchases))
            }
        setOnClickListener {
            restoreSubscriptionsAction.restore()
        }
    }

    /**
     * OpenUrl opens in an external viewer; Purchase shows a progress dialog tagged progress, keeps
     * it for the observers to dismiss, and starts billing with the activity.
     */
    private fun handleContainerEvent(fragmentManager: FragmentManager, event: PaywallContainer.Event) {
        when (event) {
            is PaywallContainer.Event.OpenUrl -> openUrl(event.url)
            is PaywallContainer.Event.Purchase -> {
                val progressDialog = FullScreenProgressDialog()
                progressDialog.show(fragmentManager, "progress")
                this.progressDialog = progressDialog
                paywallViewModel.startPurchase(requireActivity(), event.plan)
            }
        }
    }

    companion object {
        /**
         * Null arguments are allowed and are stored in the bundle under the three keys as they
         * are.
         */
        fun newInstance(
            allowedSubscriptions: Array<String>?,
            sourceId: String?,
            sourceType: String?
        ): PaywallFragment {
            return EntryPoint().also {
                it.arguments = bundleOf(
                    "KEY_ARG_SUBSCRIPTIONS" to allowedSubscriptions,
                    "KEY_ARG_SOURCE_ID" to sourceId,
                    "KEY_ARG_SOURCE_TYPE" to sourceType,
                )
            }
        }
    }

    @AndroidEntryPoint(PaywallFragment::class)
    class EntryPoint : Hilt_PaywallFragment_EntryPoint()
}
