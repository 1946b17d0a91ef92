package uk.co.valroro.feature.paywall.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the paywall screen. The intent extras set by the paywall navigation are passed on to
 * the fragment; the activity's view model reads the same keys from the intent.
 */
abstract class PaywallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(
                    android.R.id.content,
                    PaywallFragment.newInstance(
                        intent.getStringArrayExtra(PaywallViewModel.subscriptionsKey),
                        intent.getStringExtra(PaywallViewModel.sourceIdKey),
                        intent.getStringExtra(PaywallViewModel.sourceTypeKey)
                    )
                )
            }
        }
    }

    @AndroidEntryPoint(PaywallActivity::class)
    class EntryPoint : Hilt_PaywallActivity_EntryPoint()
}
