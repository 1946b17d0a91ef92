/*
 * Builds GetLinkPreview instances for Dagger. On each call, get resolves the mapper and the PubNub
 * client from their providers, but passes the Retrofit provider through unresolved, leaving it to
 * GetLinkPreview to decide when or whether Retrofit is obtained. create and newInstance are static
 * entry points for code that builds the factory or the object directly.
 */
package uk.co.valroro.feature.preview.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.preview.data.LinkPreviewResponseDto;
import uk.co.valroro.lib.pubnub.PubNubClient;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetLinkPreview_Factory implements Factory<GetLinkPreview> {
    private final Provider<LinkPreviewResponseDto.Mapper> mapperProvider;
    private final Provider<PubNubClient> pubNubClientProvider;
    private final Provider<Retrofit> retrofitProvider;

    public GetLinkPreview_Factory(Provider<LinkPreviewResponseDto.Mapper> provider, Provider<PubNubClient> provider2, Provider<Retrofit> provider3) {
        this.mapperProvider = provider;
        this.pubNubClientProvider = provider2;
        this.retrofitProvider = provider3;
    }

    public static GetLinkPreview_Factory create(Provider<LinkPreviewResponseDto.Mapper> provider, Provider<PubNubClient> provider2, Provider<Retrofit> provider3) {
        return new GetLinkPreview_Factory(provider, provider2, provider3);
    }

    /**
     * Takes ready instances for the first two dependencies but a Provider for Retrofit, which
     * mirrors what get passes in.
     */
    public static GetLinkPreview newInstance(LinkPreviewResponseDto.Mapper mapper, PubNubClient pubNubClient, Provider<Retrofit> provider) {
        return new GetLinkPreview(mapper, pubNubClient, provider);
    }

    @Override // javax.inject.Provider
    public GetLinkPreview get() {
        // Each call constructs a new GetLinkPreview. Whether the mapper or client is shared across
        // calls depends on what their providers return.
        return newInstance(this.mapperProvider.get(), this.pubNubClientProvider.get(), this.retrofitProvider);
    }
}
