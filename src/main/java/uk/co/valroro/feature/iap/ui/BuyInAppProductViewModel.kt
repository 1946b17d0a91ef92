/*
 * Holds the in-app products for one server product name, read from the saved arguments, and
 * exposes them as a LiveData of Result. Loading starts in init. The products Single is flattened
 * so that each product is appended to the published list as it arrives. An error replaces the list
 * with a failure, and a completion with nothing published gives an empty success. Updates move to
 * the main thread before they touch the LiveData.
 */
package uk.co.valroro.feature.iap.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import uk.co.valroro.feature.iap.domain.GetInAppProducts
import uk.co.valroro.feature.purchase.domain.InAppProduct

/**
 * Loads the store products of the server product given as ARG_PRODUCT_NAME.
 */
@HiltViewModel
class BuyInAppProductViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val getInAppProducts: GetInAppProducts,
) : ViewModel() {

    /**
     * Null when the argument was never put in the saved state; loadProducts then publishes a
     * failure and never calls the use case.
     */
    private val productName: String? = savedStateHandle[BuyInAppProductDialogFragment.ARG_PRODUCT_NAME]
    private val disposables = CompositeDisposable()
    private val productsData = MutableLiveData<Result<List<InAppProduct>>>()

    val products: LiveData<Result<List<InAppProduct>>> = productsData

    init {
        loadProducts()
    }

    fun loadProducts() {
        val name = productName
        if (name.isNullOrBlank()) {
            productsData.value = Result.failure(IllegalArgumentException("No product name"))
            return
        }
        // The products are shown one by one as they arrive; none at all is an empty list.
        getInAppProducts(name)
            .flattenAsObservable { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = BuyInAppProductViewModelCallback(this, 1)::invoke,
                onError = BuyInAppProductViewModelCallback(this, 0)::invoke,
                onComplete = { if (productsData.value == null) productsData.value = Result.success(emptyList()) },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        // Disposing stops any pending delivery, so no callback writes to the LiveData after the
        // view model is cleared.
        disposables.dispose()
    }

    companion object {
        @JvmStatic
        fun onProductError(viewModel: BuyInAppProductViewModel, error: Throwable): Any {
            Timber.e(error, "Failed to load products of ${viewModel.productName}")
            // Replaces the whole value, so products already shown are dropped in favour of the
            // failure.
            viewModel.productsData.value = Result.failure(error)
            return Unit
        }

        @JvmStatic
        fun onProductLoaded(viewModel: BuyInAppProductViewModel, product: InAppProduct): Any {
            // With no value or a failure, the list starts fresh; for example, products A then B
            // publish [A] and then [A, B].
            val loaded = viewModel.productsData.value?.getOrNull().orEmpty()
            viewModel.productsData.value = Result.success(loaded + product)
            return Unit
        }
    }
}
