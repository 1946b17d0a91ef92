/*
 * A dialog built in code, with a spinner, an error line and a column of buttons, one per store
 * product. The product list arrives from BuyInAppProductViewModel as a Result. Purchases run in
 * the nested StateViewModel, which calls PurchaseInAppItem and publishes purchasing and
 * purchaseResult. A successful purchase sets the REQUEST_KEY fragment result with the product id
 * and dismisses the dialog. A failure shows its message in the dialog. newInstance builds the
 * EntryPoint subclass with the product name as an argument.
 */
package uk.co.valroro.feature.iap.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.purchase.domain.InAppProduct
import uk.co.valroro.feature.purchase.domain.PurchaseInAppItem

/**
 * Lists the store products that unlock one server product and buys the one the user picks. A
 * completed purchase is reported to the parent through the fragment result REQUEST_KEY.
 *
 * Abstract so that only the nested EntryPoint subclass carries the Hilt annotation.
 */
abstract class BuyInAppProductDialogFragment : DialogFragment() {

    /**
     * Both view models are scoped to this fragment, so they outlive rotations and end when the
     * dialog is finally removed.
     */
    private val viewModel: BuyInAppProductViewModel by viewModels()
    private val stateViewModel: StateViewModel by viewModels()

    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var productsContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Converts 24dp to pixels; at a density of 3.0 this gives 72px on each side.
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        // These views are held in lateinit fields, and the observers below use viewLifecycleOwner,
        // so they stop updating views once the view is destroyed.
        progressBar = ProgressBar(context)
        messageView = TextView(context).apply { visibility = View.GONE }
        productsContainer = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(progressBar)
            addView(messageView)
            addView(productsContainer)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first products result hides the spinner, whether it succeeded or failed.
        viewModel.products.observe(viewLifecycleOwner) { result ->
            progressBar.visibility = View.GONE
            result.fold(onSuccess = ::showProducts, onFailure = ::showError)
        }
        // This observer shares the spinner with the products observer, so the most recent emission
        // decides whether it shows.
        stateViewModel.purchasing.observe(viewLifecycleOwner) { purchasing ->
            progressBar.visibility = if (purchasing) View.VISIBLE else View.GONE
            productsContainer.isEnabled = !purchasing
        }
        // LiveData keeps its last value, so a recreated view receives the latest purchase outcome
        // again; a stored failure is shown again.
        stateViewModel.purchaseResult.observe(viewLifecycleOwner) { result ->
            result.fold(
                onSuccess = {
                    setFragmentResult(REQUEST_KEY, bundleOf(RESULT_PRODUCT_ID to it))
                    dismissAllowingStateLoss()
                },
                onFailure = ::showError,
            )
        }
    }

    /**
     * Rebuilds the buttons from scratch on every result, so products are never listed twice.
     */
    private fun showProducts(products: List<InAppProduct>) {
        productsContainer.removeAllViews()
        products.forEach { product ->
            productsContainer.addView(
                Button(requireContext()).apply {
                    // Null parts are skipped: a title and a price give "title · price", and a
                    // product with neither has empty text.
                    text = listOfNotNull(product.title, product.price).joinToString(" · ")
                    setOnClickListener { stateViewModel.buy(requireActivity(), product) }
                },
            )
        }
    }

    /**
     * Shows the error's localized message, which may be null and leave the line empty.
     */
    private fun showError(error: Throwable) {
        messageView.visibility = View.VISIBLE
        messageView.text = error.localizedMessage
    }

    /**
     * Keeps a started purchase alive across configuration changes of the dialog.
     */
    @HiltViewModel
    class StateViewModel @Inject constructor(
        private val purchaseInAppItem: PurchaseInAppItem,
    ) : ViewModel() {
        /**
         * Disposed in onCleared, which drops any purchase still running.
         */
        private val disposables = CompositeDisposable()
        private val purchasingData = MutableLiveData(false)
        private val purchaseResultData = MutableLiveData<Result<String>>()

        val purchasing: LiveData<Boolean> = purchasingData

        /**
         * The bought product id once the purchase is acknowledged, or the error that stopped it.
         */
        val purchaseResult: LiveData<Result<String>> = purchaseResultData

        fun buy(activity: Activity, product: InAppProduct) {
            // Ignores further taps while a purchase is running, so only one purchase runs at a
            // time.
            if (purchasingData.value == true) return
            purchasingData.value = true
            // Only the last emission counts. A stream that completes without emitting reaches
            // onError as a NoSuchElementException.
            purchaseInAppItem(activity, product.productId)
                .lastOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = {
                        purchasingData.value = false
                        purchaseResultData.value = Result.success(it.product)
                    },
                    onError = { error ->
                        Timber.e(error, "Failed to buy ${product.productId}")
                        purchasingData.value = false
                        purchaseResultData.value = Result.failure(error)
                    },
                )
                .addTo(disposables)
        }

        /**
         * Disposes the purchase subscription when the view model is cleared.
         */
        override fun onCleared() {
            disposables.dispose()
        }
    }

    /**
     * The concrete class that Hilt injects. newInstance always builds it, and a FragmentManager
     * restoring the dialog recreates it by this class name.
     */
    @AndroidEntryPoint(BuyInAppProductDialogFragment::class)
    class EntryPoint : Hilt_BuyInAppProductDialogFragment_EntryPoint()

    companion object {
        const val ARG_PRODUCT_NAME = "ARG_PRODUCT_NAME"
        /**
         * BuyInAppProductDialogExt.showBuyDialog listens for this key on the parent's
         * childFragmentManager. The result bundle holds the product id under RESULT_PRODUCT_ID.
         */
        const val REQUEST_KEY = "BuyInAppProductDialogFragment.REQUEST_KEY"
        const val RESULT_PRODUCT_ID = "RESULT_PRODUCT_ID"
        /**
         * The tag used by BuyInAppProductDialogExt when the dialog is shown.
         */
        const val TAG = "BuyInAppProductDialogFragment"

        /**
         * The product name is stored as an argument, so it survives the fragment being recreated.
         */
        fun newInstance(productName: String): BuyInAppProductDialogFragment =
            EntryPoint().apply { arguments = bundleOf(ARG_PRODUCT_NAME to productName) }
    }
}
