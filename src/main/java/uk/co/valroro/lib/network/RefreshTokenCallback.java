/*
 * Binds a RefreshToken and an AuthenticationToken into a one-argument Kotlin function for use as a
 * stream callback. The selector chooses which RefreshToken handler receives the value.
 */
package uk.co.valroro.lib.network;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.lib.auth.AuthenticationToken;

public final class RefreshTokenCallback implements Function1 {
    public final int selector;
    public final RefreshToken refreshToken;
    public final AuthenticationToken authToken;

    public RefreshTokenCallback(RefreshToken refreshToken, AuthenticationToken authenticationToken, int selector) {
        this.selector = selector;
        this.refreshToken = refreshToken;
        this.authToken = authenticationToken;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0, and any value above 1, expect a Disposable for the subscription handlers. 1
        // expects the Throwable from a failed refresh.
        switch (this.selector) {
            case 0:
                return RefreshToken.onRefreshSubscribed(this.refreshToken, this.authToken, (Disposable) value);
            case 1:
                return RefreshToken.onRefreshFailed(this.refreshToken, this.authToken, (Throwable) value);
            default:
                return RefreshToken.onTokenSubscribed(this.refreshToken, this.authToken, (Disposable) value);
        }
    }
}
