/*
 * Runs an OpenID sign-in flow with AppAuth behind a TextView button and reports its progress as
 * single-use AuthResult events. A host lifecycle calls onStateChanged: on a Fragment's ON_CREATE
 * it gets the service factory through a Hilt entry point and gets the Fragment's SSOViewModel.
 * attachTo reads that view model when the view's lifecycle reaches ON_CREATE, so the Fragment's
 * ON_CREATE must come first. A click creates an AuthorizationService and asks the view model for a
 * request. That request launches the browser intent, and the launcher callback either passes the
 * response back to the view model or posts a failure or a cancellation.
 */
package uk.co.valroro.feature.account.ui.openid

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlin.properties.Delegates
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import timber.log.Timber
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent
import uk.co.valroro.lib.androidx.lifecycle.setEvent
import uk.co.valroro.lib.resources.ResourceIds

/**
 * The argument takes the result callback and returns a registered launcher, so registration
 * happens while the object is constructed.
 */
internal class SSOAuthenticator(
    activityResultLauncher: ((ActivityResult) -> Unit) -> ActivityResultLauncher<Intent>
) : LifecycleEventObserver {
    sealed interface AuthResult {
        object Authenticated : AuthResult

        data class Failure(val exception: Throwable) : AuthResult

        object Loading : AuthResult

        object Cancelled : AuthResult
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependencies {
        fun getAuthorizationServiceFactory(): AuthorizationServiceFactory
    }

    /**
     * Set to null on ON_DESTROY, so any request that arrives later is not launched.
     */
    private var authLauncher: ActivityResultLauncher<Intent>? =
        activityResultLauncher(::handleAuthAttempt)
    private var authorizationService: AuthorizationService? = null

    /**
     * Reading either notNull property before a Fragment ON_CREATE has assigned it throws
     * IllegalStateException.
     */
    private var viewModel: SSOViewModel by Delegates.notNull()
    private var authorizationServiceFactory: AuthorizationServiceFactory by Delegates.notNull()

    /**
     * Each result is wrapped in a SingleUseEvent, and observers here read its content directly.
     */
    private val authResultsMutable = MutableLiveData<SingleUseEvent<AuthResult>>()
    val authResults: LiveData<SingleUseEvent<AuthResult>> = authResultsMutable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only a Fragment source sets up dependencies; any other LifecycleOwner leaves both
        // notNull properties unassigned.
        if (event == Lifecycle.Event.ON_CREATE && source is Fragment) {
            authorizationServiceFactory = EntryPoints.get(
                source.requireContext().applicationContext,
                Dependencies::class.java,
            ).getAuthorizationServiceFactory()
            // The viewModels delegate is lazy and scoped to this Fragment, and the next line's
            // read creates the instance.
            val parentViewModel by source.viewModels<SSOViewModel>()
            viewModel = parentViewModel
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            authLauncher = null
            authorizationService?.dispose()
            authorizationService = null
        }
    }

    private fun startAuthorization() {
        // Any previous service is disposed before it is replaced, so repeated clicks keep only one
        // live service.
        authorizationService?.dispose()
        authorizationService = authorizationServiceFactory.createAuthorizationService()
        // The request comes back asynchronously through authorizationRequest, which attachTo
        // observes.
        viewModel.createAuthorizationRequest()
        postResult(AuthResult.Loading)
    }

    private fun handleAuthAttempt(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            // Both are parsed from the same intent, and an error takes priority over a response.
            val authResponse: AuthorizationResponse? = data?.let { AuthorizationResponse.fromIntent(it) }
            val authError: AuthorizationException? = data?.let { AuthorizationException.fromIntent(it) }
            when {
                authError != null -> postResult(AuthResult.Failure(authError))
                // No result is posted here; success or failure comes later through
                // authenticationResult and handleAuthenticated.
                authResponse != null -> viewModel.handleAuthorizationResponse(authResponse)
                else -> postResult(AuthResult.Failure(IllegalStateException("There is no authError and no authResponse")))
            }
        } else {
            // Any result code other than RESULT_OK, such as RESULT_CANCELED, counts as a
            // cancellation.
            postResult(AuthResult.Cancelled)
        }

        // The service is disposed whatever the outcome, but the reference stays until the next
        // start or ON_DESTROY.
        authorizationService?.dispose()
    }

    private fun postResult(result: AuthResult) {
        authResultsMutable.setEvent(result)
    }

    fun attachTo(view: TextView) {
        val lifecycleOwner =
            view.findViewTreeLifecycleOwner() ?: error("UI should be attached")
        lifecycleOwner.lifecycle.addObserver(object :
            LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_CREATE -> {
                        viewModel.authorizationRequest.observe(source) { result -> launchAuthRequest(result) }
                        viewModel.authenticationResult.observe(source) { result -> handleAuthenticated(result) }
                        viewModel.buttonLabel.observe(source) { label -> showLabelText(view, label) }
                        // Pairs every auth result with the label that is current when it arrives
                        viewModel.buttonLabel.switchMap { label ->
                            authResultsMutable.map { resultEvent -> Pair(resultEvent.content, label) }
                        }.observe(source) { pair -> bindStatusLabel(view, pair) }
                        view.setOnClickListener { startAuthorization() }
                    }

                    else -> Unit
                }
            }
        })
    }

    private fun launchAuthRequest(result: Result<AuthorizationRequest>) {
        // If no service or launcher exists, the request is dropped and nothing is posted, so the
        // button stays in its authenticating state.
        result.onSuccess { request ->
            authorizationService?.let { service ->
                val authIntent = service.getAuthorizationRequestIntent(request)
                authLauncher?.launch(authIntent)
            }
        }
        result.onFailure { error ->
            Timber.e(error, "Failed create SSO request")
            postResult(AuthResult.Failure(error))
        }
    }

    private fun handleAuthenticated(result: Result<Unit>) {
        result.onSuccess { postResult(AuthResult.Authenticated) }
        result.onFailure { error -> postResult(AuthResult.Failure(error)) }
    }

    private fun showAuthenticating(view: TextView) {
        view.isEnabled = false
        view.setText(uk.co.valroro.lib.resources.R.string.authenticating)
    }

    private fun showLabelText(view: TextView, value: String?) {
        view.isEnabled = true
        // A null label clears the text but still enables the view.
        view.text = value
    }

    private fun bindStatusLabel(view: TextView, pair: Pair<AuthResult, String?>) {
        // For example, Loading shows the disabled authenticating text, while a Failure that
        // arrives with the label "Sign in" re-enables the button and shows "Sign in".
        when (pair.first) {
            AuthResult.Authenticated,
            AuthResult.Loading -> showAuthenticating(view)

            AuthResult.Cancelled,
            is AuthResult.Failure -> showLabelText(view, pair.second)
        }
    }
}
