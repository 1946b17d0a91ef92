/*
 * Dagger factory for NetworkGetStartup that resolves a StartupMapper for each instance and hands
 * Retrofit over as an unresolved provider.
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
public final class NetworkGetStartup_Factory implements Factory<NetworkGetStartup> {
    private final Provider<Retrofit> retrofitProvider;
    private final Provider<StartupMapper> startupMapperProvider;

    public NetworkGetStartup_Factory(Provider<Retrofit> provider, Provider<StartupMapper> provider2) {
        this.retrofitProvider = provider;
        this.startupMapperProvider = provider2;
    }

    public static NetworkGetStartup_Factory create(Provider<Retrofit> provider, Provider<StartupMapper> provider2) {
        return new NetworkGetStartup_Factory(provider, provider2);
    }

    /**
     * Parameter order is provider first and mapper second, the reverse of
     * NetworkGetConfiguration_Factory.newInstance, so callers must keep this order when editing
     * either factory.
     */
    public static NetworkGetStartup newInstance(Provider<Retrofit> provider, StartupMapper startupMapper) {
        return new NetworkGetStartup(provider, startupMapper);
    }

    /**
     * Every call yields a new NetworkGetStartup with a freshly resolved StartupMapper; no instance
     * is cached here.
     */
    @Override
    public NetworkGetStartup get() {
        return newInstance(this.retrofitProvider, (StartupMapper) this.startupMapperProvider.get());
    }
}
