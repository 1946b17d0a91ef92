/*
 * Turns AppAuth's asynchronous callbacks into input for an RxJava Single. One instance holds a
 * SingleEmitter. Whichever callback AppAuth invokes, the emitter and the reported result/exception
 * pair go unchanged to a static helper. FetchAuthServiceConfiguration handles configuration
 * fetches, and SSOViewModel handles token exchanges.
 */
package uk.co.valroro.feature.account.ui.openid;

import com.android.billingclient.api.InAppMessageResponseListener;

import io.reactivex.SingleEmitter;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

public final class AuthEmitterCallback implements AuthorizationServiceConfiguration.RetrieveConfigurationCallback, AuthorizationService.TokenResponseCallback, InAppMessageResponseListener {
    /**
     * Raw SingleEmitter, so the type of the emitted value is not checked here. Both callbacks pass
     * it to their helper as is.
     */
    public final SingleEmitter emitter;

    public AuthEmitterCallback(SingleEmitter singleEmitter) {
        this.emitter = singleEmitter;
    }

    /**
     * AppAuth reports either a configuration or an exception. Both are forwarded so the helper can
     * pick success or error.
     */
    @Override // net.openid.appauth.AuthorizationServiceConfiguration.RetrieveConfigurationCallback
    public final void onFetchConfigurationCompleted(AuthorizationServiceConfiguration authorizationServiceConfiguration, AuthorizationException authorizationException) {
        FetchAuthServiceConfiguration.emitConfiguration(this.emitter, authorizationServiceConfiguration, authorizationException);
    }

    /**
     * The token response and the exception are forwarded together, leaving the emit-or-fail
     * decision to SSOViewModel.
     */
    @Override // net.openid.appauth.AuthorizationService.TokenResponseCallback
    public final void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authorizationException) {
        SSOViewModel.emitTokenResponse(this.emitter, tokenResponse, authorizationException);
    }
}
