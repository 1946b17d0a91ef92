/*
 * Dagger factory for LegacySendEvent. Each call to get builds a new instance and passes along the
 * Retrofit provider itself, not a resolved Retrofit.
 */
package uk.co.valroro.feature.post.ui.video;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LegacySendEvent_Factory implements Factory<LegacySendEvent> {
    private final Provider<Retrofit> retrofitProvider;

    public LegacySendEvent_Factory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    public static LegacySendEvent_Factory create(Provider<Retrofit> provider) {
        return new LegacySendEvent_Factory(provider);
    }

    /**
     * Builds an instance directly from any Retrofit provider, without needing a factory object.
     */
    public static LegacySendEvent newInstance(Provider<Retrofit> provider) {
        return new LegacySendEvent(provider);
    }

    @Override
    public LegacySendEvent get() {
        return newInstance(this.retrofitProvider);
    }
}
