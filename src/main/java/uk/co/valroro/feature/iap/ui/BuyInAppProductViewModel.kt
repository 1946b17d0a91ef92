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
        getInAppProducts(name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = { productsData.value = Result.success(it) },
                onError = { error ->
                    Timber.e(error, "Failed to load products of $name")
                    productsData.value = Result.failure(error)
                },
            )
            .addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
