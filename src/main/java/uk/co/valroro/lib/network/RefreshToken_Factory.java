/*
 * Dagger factory for RefreshToken, built from providers of SessionsApi, LoginDataVault and
 * SessionObserver. LoginDataVault and SessionObserver are resolved on each get, while SessionsApi
 * is passed on as the provider itself.
 */
package uk.co.valroro.lib.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.lib.auth.LoginDataVault;
import uk.co.valroro.lib.auth.SessionObserver;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RefreshToken_Factory implements Factory<RefreshToken> {
  /**
   * Kept as a provider and passed on without being resolved, so RefreshToken decides when it
   * obtains a SessionsApi.
   */
  private final Provider<SessionsApi> sessionsApiProvider;

  private final Provider<LoginDataVault> loginDataVaultProvider;

  private final Provider<SessionObserver> sessionObserverProvider;

  public RefreshToken_Factory(Provider<SessionsApi> sessionsApiProvider,
      Provider<LoginDataVault> loginDataVaultProvider,
      Provider<SessionObserver> sessionObserverProvider) {
    this.sessionsApiProvider = sessionsApiProvider;
    this.loginDataVaultProvider = loginDataVaultProvider;
    this.sessionObserverProvider = sessionObserverProvider;
  }

  @Override
  public RefreshToken get() {
    // Only the vault and observer are resolved now. Calling get on the SessionsApi provider here
    // would change when that object is obtained.
    return newInstance(sessionsApiProvider, loginDataVaultProvider.get(), sessionObserverProvider.get());
  }

  public static RefreshToken_Factory create(Provider<SessionsApi> sessionsApiProvider,
      Provider<LoginDataVault> loginDataVaultProvider,
      Provider<SessionObserver> sessionObserverProvider) {
    return new RefreshToken_Factory(sessionsApiProvider, loginDataVaultProvider, sessionObserverProvider);
  }

  /**
   * Matches the RefreshToken constructor, including its Provider parameter.
   */
  public static RefreshToken newInstance(Provider<SessionsApi> sessionsApiProvider,
      LoginDataVault loginDataVault, SessionObserver sessionObserver) {
    return new RefreshToken(sessionsApiProvider, loginDataVault, sessionObserver);
  }
}
