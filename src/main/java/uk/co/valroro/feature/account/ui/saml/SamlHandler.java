/*
 * Routes a single Kotlin Function1 call to one of six static SamlViewModel methods, chosen by
 * lambdaId and always given the stored view model.
 */
package uk.co.valroro.feature.account.ui.saml;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.auth.AuthenticationToken;

public final class SamlHandler implements Function1 {
    public final int lambdaId;
    public final SamlViewModel viewModel;

    public SamlHandler(SamlViewModel samlViewModel, int id) {
        this.lambdaId = id;
        this.viewModel = samlViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.lambdaId;
        SamlViewModel samlViewModel = this.viewModel;
        // Ids 0 to 4 select a fixed target; any other id, negative ones included, takes the
        // default. For example, id 2 with a Throwable calls fetchToken$lambda$5. An argument of
        // the wrong type throws ClassCastException.
        switch (id) {
            case 0:
                return SamlViewModel.fetchTokenMaybeAlt$lambda$1(samlViewModel, (String) obj);
            case 1:
                return SamlViewModel.awaitToken$lambda$3(samlViewModel, (String) obj);
            case 2:
                return SamlViewModel.fetchToken$lambda$5(samlViewModel, (Throwable) obj);
            case 3:
                return SamlViewModel.storeToken$lambda$2(samlViewModel, (AuthenticationToken) obj);
            case 4:
                return SamlViewModel.requestUrl$lambda$9(samlViewModel, (Throwable) obj);
            default:
                return SamlViewModel.fetchTokenMaybeAlt$lambda$1$lambda$0(samlViewModel, (String) obj);
        }
    }
}
