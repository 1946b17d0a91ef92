/*
 * Dagger factory for NetworkGetAppLimits that passes the Retrofit provider itself, not a resolved
 * Retrofit, into the constructor.
 */
package uk.co.valroro.feature.configuration.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkGetAppLimits_Factory implements Factory<NetworkGetAppLimits> {
    private final Provider<Retrofit> retrofitProvider;

    public NetworkGetAppLimits_Factory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static NetworkGetAppLimits_Factory create(Provider<Retrofit> provider) {
        return new NetworkGetAppLimits_Factory(provider);
    }

    public static NetworkGetAppLimits newInstance(Provider<Retrofit> provider) {
        return new NetworkGetAppLimits(provider);
    }

    /**
     * retrofitProvider.get() is never called here, so building NetworkGetAppLimits does not by
     * itself create Retrofit. When that happens is decided inside NetworkGetAppLimits.
     */
    @Override
    public NetworkGetAppLimits get() {
        return newInstance(this.retrofitProvider);
    }
}
