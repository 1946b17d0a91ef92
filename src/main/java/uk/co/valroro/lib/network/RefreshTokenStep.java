/*
 * Wraps a RefreshToken in a one-argument Kotlin function so each token-refresh step can be passed
 * as a callback, with the selector naming the step.
 */
package uk.co.valroro.lib.network;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.auth.AuthenticationToken;

public final class RefreshTokenStep implements Function1 {
    public final int selector;
    public final RefreshToken refreshToken;

    public RefreshTokenStep(RefreshToken refreshToken, int selector) {
        this.selector = selector;
        this.refreshToken = refreshToken;
    }

    @Override
    public final Object invoke(Object value) {
        // Cases 0, 1 and default take an AuthenticationToken, while case 2 takes a kotlin Result.
        // The expected value type therefore depends on where the function is registered.
        switch (this.selector) {
            case 0:
                return RefreshToken.onTokenRefreshed(this.refreshToken, (AuthenticationToken) value);
            case 1:
                return RefreshToken.onTokenSaved(this.refreshToken, (AuthenticationToken) value);
            case 2:
                return RefreshToken.onRefreshResult(this.refreshToken, (Result) value);
            default:
                return RefreshToken.onTokenReceived(this.refreshToken, (AuthenticationToken) value);
        }
    }
}
