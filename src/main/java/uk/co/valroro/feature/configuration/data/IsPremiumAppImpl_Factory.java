/*
 * Dagger factory that creates IsPremiumAppImpl from a GetConfiguration. get() pulls the
 * configuration from its provider and calls newInstance, which component code may also call
 * directly with a resolved value.
 */
package uk.co.valroro.feature.configuration.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class IsPremiumAppImpl_Factory implements Factory<IsPremiumAppImpl> {
    private final Provider<GetConfiguration> getConfigurationProvider;

    public IsPremiumAppImpl_Factory(Provider<GetConfiguration> provider) {
        this.getConfigurationProvider = provider;
    }

    public static IsPremiumAppImpl_Factory create(Provider<GetConfiguration> provider) {
        return new IsPremiumAppImpl_Factory(provider);
    }

    public static IsPremiumAppImpl newInstance(GetConfiguration getConfiguration) {
        return new IsPremiumAppImpl(getConfiguration);
    }

    /**
     * Creates a new IsPremiumAppImpl and resolves the provider again on every call; any reuse
     * depends on the component's scoping.
     */
    @Override
    public IsPremiumAppImpl get() {
        return newInstance((GetConfiguration) this.getConfigurationProvider.get());
    }
}
