/*
 * Adapts two static BuyInAppProductViewModel handlers to a Kotlin one-argument function, with the
 * handler picked by the id fixed at construction.
 */
package uk.co.valroro.feature.iap.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.purchase.domain.InAppProduct;

public final class BuyInAppProductViewModelCallback implements Function1 {
	public final int id;
	public final BuyInAppProductViewModel viewModel;

	public BuyInAppProductViewModelCallback(BuyInAppProductViewModel viewModel, int id) {
		this.id = id;
		this.viewModel = viewModel;
	}

	@Override
	public final Object invoke(Object argument) {
		Object result;
		switch(this.id) {
			case 0:
				result = BuyInAppProductViewModel.onProductError(this.viewModel, (Throwable)argument);
				break;
			// Any id other than 0 comes here, so the argument must be an InAppProduct, or the cast
			// throws ClassCastException.
			default:
				result = BuyInAppProductViewModel.onProductLoaded(this.viewModel, (InAppProduct)argument);
				break;
		}

		return result;
	}
}
