package uk.co.valroro.feature.paywall.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

/**
 * Launches the paywall activity and maps its result. One launch at a time: a new launch replaces
 * the callback of the previous one.
 */
class PaywallNavigationImpl private constructor() : PaywallNavigation {

    private lateinit var launcher: ActivityResultLauncher<PaywallNavigation.Args>
    private var pendingCallback: ((PaywallNavigation.Result) -> Unit)? = null

    override fun launch(args: PaywallNavigation.Args, onResult: (PaywallNavigation.Result) -> Unit) {
        pendingCallback = onResult
        try {
            launcher.launch(args)
        } catch (e: Exception) {
            // The paywall activity is missing or the launcher is no longer registered.
            Timber.e(e, "Cannot open the paywall")
            pendingCallback = null
            onResult(PaywallNavigation.Result.Error(e.message))
        }
    }

    private fun onPaywallResult(result: PaywallNavigation.Result) {
        val callback = pendingCallback
        pendingCallback = null
        callback?.invoke(result)
    }

    /**
     * Intent and result of the paywall activity. Extras use the PaywallFragment argument keys;
     * the activity answers RESULT_OK with PURCHASE_TOKEN (success) or ERROR_MESSAGE (failure).
     */
    class Contract : ActivityResultContract<PaywallNavigation.Args, PaywallNavigation.Result>() {

        override fun createIntent(context: Context, input: PaywallNavigation.Args): Intent =
            Intent().setClassName(context, PAYWALL_ACTIVITY)
                .putExtra("KEY_ARG_SUBSCRIPTIONS", input.allowedSubscriptions)
                .putExtra("KEY_ARG_SOURCE_ID", input.sourceId?.value)
                .putExtra("KEY_ARG_SOURCE_TYPE", input.sourceType?.value)

        override fun parseResult(resultCode: Int, intent: Intent?): PaywallNavigation.Result {
            if (resultCode != Activity.RESULT_OK) return PaywallNavigation.Result.Cancelled
            val error = intent?.getStringExtra(EXTRA_ERROR_MESSAGE)
            val token = intent?.getStringExtra(EXTRA_PURCHASE_TOKEN)
            return if (error != null && token == null) {
                PaywallNavigation.Result.Error(error)
            } else {
                PaywallNavigation.Result.Success(token)
            }
        }
    }

    class FactoryImpl @Inject constructor() : PaywallNavigation.Factory {
        override fun create(activity: FragmentActivity): PaywallNavigation {
            val navigation = PaywallNavigationImpl()
            val launcher = activity.activityResultRegistry.register(
                "paywall_${UUID.randomUUID()}", Contract(), navigation::onPaywallResult
            )
            navigation.launcher = launcher
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) launcher.unregister()
            })
            return navigation
        }
    }

    @dagger.Module
    @InstallIn(SingletonComponent::class)
    abstract class Module {
        @Binds
        abstract fun bindFactory(factory: FactoryImpl): PaywallNavigation.Factory
    }

    companion object {
        /**
         * Class name of the Hilt entry point of the paywall activity (PaywallActivity.EntryPoint).
         */
        const val PAYWALL_ACTIVITY = "uk.co.valroro.feature.paywall.ui.PaywallActivity\$EntryPoint"
        const val EXTRA_PURCHASE_TOKEN = "PURCHASE_TOKEN"
        const val EXTRA_ERROR_MESSAGE = "ERROR_MESSAGE"

        fun forActivity(activity: ComponentActivity): PaywallNavigation {
            val navigation = PaywallNavigationImpl()
            navigation.launcher = activity.registerForActivityResult(Contract(), navigation::onPaywallResult)
            return navigation
        }

        /**
         * A fragment registers for results only until it is created. Later (an adapter built once
         * data arrived) the activity's registry holds the launcher until the fragment is destroyed.
         */
        fun forFragment(fragment: Fragment): PaywallNavigation {
            val navigation = PaywallNavigationImpl()
            if (fragment.view == null) {
                navigation.launcher = fragment.registerForActivityResult(Contract(), navigation::onPaywallResult)
                return navigation
            }
            val launcher = fragment.requireActivity().activityResultRegistry.register(
                "paywall_${UUID.randomUUID()}", Contract(), navigation::onPaywallResult
            )
            navigation.launcher = launcher
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) launcher.unregister()
            })
            return navigation
        }
    }
}
