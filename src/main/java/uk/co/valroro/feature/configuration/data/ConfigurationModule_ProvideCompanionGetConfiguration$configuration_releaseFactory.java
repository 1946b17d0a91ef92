/*
 * Dagger factory for CompanionGetConfiguration that gathers five dependencies from providers and
 * hands them, with the module, to ConfigurationModule.provideCompanionGetConfiguration. It holds
 * no built instances itself. Each get() resolves every provider afresh, so a provider that makes
 * new objects supplies new ones per call. The static create and provideCompanionGetConfiguration
 * let component code build the factory or call the module directly with resolved values.
 */
package uk.co.valroro.feature.configuration.data;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.CompanionGetConfiguration;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.configuration.domain.IsCompanionApp;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConfigurationModule_ProvideCompanionGetConfiguration$configuration_releaseFactory implements Factory<CompanionGetConfiguration> {
    private final Provider<Application> applicationProvider;
    /**
     * Supplies IsCompanionApp, the first value passed to the module.
     */
    private final Provider<IsCompanionApp> appProvider;
    private final Provider<GetConfiguration> configurationProvider;
    private final ConfigurationModule module;
    /**
     * Supplies the WalkthroughStepMapper, the third argument to the module, whatever the field
     * name suggests.
     */
    private final Provider<WalkthroughStepMapper> objectMapperProvider;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * Provider parameters are numbered in the module method's argument order: IsCompanionApp,
     * GetConfiguration, WalkthroughStepMapper, Application, Retrofit.
     */
    public ConfigurationModule_ProvideCompanionGetConfiguration$configuration_releaseFactory(ConfigurationModule module, Provider<IsCompanionApp> provider, Provider<GetConfiguration> provider2, Provider<WalkthroughStepMapper> provider3, Provider<Application> provider4, Provider<Retrofit> provider5) {
        this.module = module;
        this.appProvider = provider;
        this.configurationProvider = provider2;
        this.objectMapperProvider = provider3;
        this.applicationProvider = provider4;
        this.retrofitProvider = provider5;
    }

    public static ConfigurationModule_ProvideCompanionGetConfiguration$configuration_releaseFactory create(ConfigurationModule module, Provider<IsCompanionApp> provider, Provider<GetConfiguration> provider2, Provider<WalkthroughStepMapper> provider3, Provider<Application> provider4, Provider<Retrofit> provider5) {
        return new ConfigurationModule_ProvideCompanionGetConfiguration$configuration_releaseFactory(module, provider, provider2, provider3, provider4, provider5);
    }

    /**
     * The single path to the module; a null result fails fast in checkNotNullFromProvides with
     * NullPointerException instead of reaching consumers.
     */
    public static CompanionGetConfiguration provideCompanionGetConfiguration(ConfigurationModule module, IsCompanionApp isCompanionApp, GetConfiguration getConfiguration, WalkthroughStepMapper walkthroughStepMapper, Application application, Retrofit retrofit) {
        CompanionGetConfiguration provideCompanionGetConfiguration = module.provideCompanionGetConfiguration(isCompanionApp, getConfiguration, walkthroughStepMapper, application, retrofit);
        Preconditions.checkNotNullFromProvides(provideCompanionGetConfiguration);
        return provideCompanionGetConfiguration;
    }

    @Override
    public CompanionGetConfiguration get() {
        // Providers are resolved left to right, so GetConfiguration is obtained before the mapper,
        // Application and Retrofit.
        return provideCompanionGetConfiguration(this.module, (IsCompanionApp) this.appProvider.get(), (GetConfiguration) this.configurationProvider.get(), (WalkthroughStepMapper) this.objectMapperProvider.get(), (Application) this.applicationProvider.get(), (Retrofit) this.retrofitProvider.get());
    }
}
