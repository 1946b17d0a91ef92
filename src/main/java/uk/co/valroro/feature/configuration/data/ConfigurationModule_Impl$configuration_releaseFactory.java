/*
 * Dagger factory that builds the GetConfiguration binding by asking ConfigurationModule to wrap a
 * NetworkGetConfiguration. get() resolves the network dependency from its provider and passes it
 * to the static provideConfiguration, which component code can also call directly with a resolved
 * value.
 */
package uk.co.valroro.feature.configuration.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConfigurationModule_Impl$configuration_releaseFactory implements Factory<GetConfiguration> {
    private final ConfigurationModule module;
    private final Provider<NetworkGetConfiguration> networkGetConfigurationProvider;

    public ConfigurationModule_Impl$configuration_releaseFactory(ConfigurationModule module, Provider<NetworkGetConfiguration> provider) {
        this.module = module;
        this.networkGetConfigurationProvider = provider;
    }

    public static ConfigurationModule_Impl$configuration_releaseFactory create(ConfigurationModule module, Provider<NetworkGetConfiguration> provider) {
        return new ConfigurationModule_Impl$configuration_releaseFactory(module, provider);
    }

    /**
     * Rejects a null from the module method: checkNotNullFromProvides throws NullPointerException,
     * so callers of this method never receive null.
     */
    public static GetConfiguration provideConfiguration(ConfigurationModule module, NetworkGetConfiguration networkGetConfiguration) {
        GetConfiguration configuration = module.provideConfiguration(networkGetConfiguration);
        Preconditions.checkNotNullFromProvides(configuration);
        return configuration;
    }

    /**
     * Resolves the provider and calls the module on every invocation, with no caching here; any
     * single-instance behaviour must come from the component.
     */
    @Override
    public GetConfiguration get() {
        return provideConfiguration(this.module, (NetworkGetConfiguration) this.networkGetConfigurationProvider.get());
    }
}
