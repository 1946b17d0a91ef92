/*
 * Adapts two DeepLinkBanner view-model handlers, both bound to the same deep-link arguments, to a
 * Kotlin function chosen by an integer code.
 */
package uk.co.valroro.feature.account.ui.gcm;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.deeplink.DeepLinkArguments;

public final class DeepLinkBannerCallback implements Function1 {
    public final int kind;
    public final DeepLinkArguments arguments;
    public final DeepLinkBanner.ViewModel viewModel;

    public DeepLinkBannerCallback(DeepLinkBanner.ViewModel viewModel, DeepLinkArguments deepLinkArguments, int n) {
        this.kind = n;
        this.viewModel = viewModel;
        this.arguments = deepLinkArguments;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                return DeepLinkBanner.ViewModel.onDeepLinkError(this.viewModel, this.arguments, (Throwable) object);
            }
        }
        // Every code except 0 reaches this line with the argument cast to Long, so code 0 needs a
        // Throwable and all other codes need a Long.
        return DeepLinkBanner.ViewModel.onTimerElapsed(this.viewModel, this.arguments, (Long) object);
    }
}
