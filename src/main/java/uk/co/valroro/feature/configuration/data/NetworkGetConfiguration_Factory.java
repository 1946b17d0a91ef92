/*
 * Dagger factory for NetworkGetConfiguration that mixes two styles. The WalkthroughStepMapper is
 * resolved now and passed as an instance, while Retrofit is passed as its provider for
 * NetworkGetConfiguration to resolve later.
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
public final class NetworkGetConfiguration_Factory implements Factory<NetworkGetConfiguration> {
    private final Provider<WalkthroughStepMapper> objectMapperProvider;
    private final Provider<Retrofit> retrofitProvider;

    public NetworkGetConfiguration_Factory(Provider<WalkthroughStepMapper> provider, Provider<Retrofit> provider2) {
        this.objectMapperProvider = provider;
        this.retrofitProvider = provider2;
    }

    public static NetworkGetConfiguration_Factory create(Provider<WalkthroughStepMapper> provider, Provider<Retrofit> provider2) {
        return new NetworkGetConfiguration_Factory(provider, provider2);
    }

    public static NetworkGetConfiguration newInstance(WalkthroughStepMapper walkthroughStepMapper, Provider<Retrofit> provider) {
        return new NetworkGetConfiguration(walkthroughStepMapper, provider);
    }

    /**
     * Each call resolves a mapper from objectMapperProvider before building a fresh
     * NetworkGetConfiguration; every instance made here shares the same Retrofit provider.
     */
    @Override
    public NetworkGetConfiguration get() {
        return newInstance((WalkthroughStepMapper) this.objectMapperProvider.get(), this.retrofitProvider);
    }
}
