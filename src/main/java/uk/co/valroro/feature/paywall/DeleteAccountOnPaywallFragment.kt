package uk.co.valroro.feature.paywall

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.account.ui.deleteaccount.BackNavigation
import uk.co.valroro.feature.account.ui.deleteaccount.DeleteAccountFragment
import uk.co.valroro.feature.paywall.ui.DeleteAccountFragmentProvider

/**
 * The delete-account screen opened from the paywall, which adds it on top of itself.
 */
@AndroidEntryPoint(DeleteAccountFragment::class)
class DeleteAccountOnPaywallFragment : Hilt_DeleteAccountOnPaywallFragment() {

    @Module
    @InstallIn(SingletonComponent::class)
    object ProviderModule {

        @Provides
        fun provideDeleteAccountFragmentProvider(): DeleteAccountFragmentProvider =
            DeleteAccountFragmentProvider { DeleteAccountOnPaywallFragment() }

        /**
         * The paywall adds this screen to the back stack, so going back pops it and shows the
         * paywall again.
         */
        @Provides
        fun provideBackNavigation(): BackNavigation =
            BackNavigation { fragment -> fragment.parentFragmentManager.popBackStack() }
    }
}
