/*
 * Builds GetBookmarks for Dagger. get resolves four dependencies to instances at call time but
 * passes the BookmarkApi and Retrofit providers themselves, leaving it to GetBookmarks when those
 * two are obtained.
 */
package uk.co.valroro.feature.bookmark.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.group.domain.ObserveGroups;
import uk.co.valroro.feature.paywall.domain.GetPaywall;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class GetBookmarks_Factory implements Factory<GetBookmarks> {
    private final Provider<BookmarkApi> bookmarkApiProvider;
    private final Provider<BookmarkMapper> bookmarkMapperProvider;
    private final Provider<GetConfiguration> getConfigurationProvider;
    private final Provider<GetPaywall> getPaywallProvider;
    private final Provider<ObserveGroups> observeGroupsProvider;
    private final Provider<Retrofit> retrofitProvider;

    /**
     * Parameters follow the GetBookmarks constructor order, not the field declaration order.
     */
    public GetBookmarks_Factory(Provider<BookmarkMapper> provider, Provider<ObserveGroups> provider2, Provider<GetPaywall> provider3, Provider<GetConfiguration> provider4, Provider<BookmarkApi> provider5, Provider<Retrofit> provider6) {
        this.bookmarkMapperProvider = provider;
        this.observeGroupsProvider = provider2;
        this.getPaywallProvider = provider3;
        this.getConfigurationProvider = provider4;
        this.bookmarkApiProvider = provider5;
        this.retrofitProvider = provider6;
    }

    /**
     * Static entry point used to wire the factory. It only stores the providers and resolves
     * nothing yet.
     */
    public static GetBookmarks_Factory create(Provider<BookmarkMapper> provider, Provider<ObserveGroups> provider2, Provider<GetPaywall> provider3, Provider<GetConfiguration> provider4, Provider<BookmarkApi> provider5, Provider<Retrofit> provider6) {
        return new GetBookmarks_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Takes resolved values for the first four dependencies and leaves the last two as providers,
     * matching the GetBookmarks constructor.
     */
    public static GetBookmarks newInstance(BookmarkMapper bookmarkMapper, ObserveGroups observeGroups, GetPaywall getPaywall, GetConfiguration getConfiguration, Provider<BookmarkApi> provider, Provider<Retrofit> provider2) {
        return new GetBookmarks(bookmarkMapper, observeGroups, getPaywall, getConfiguration, provider, provider2);
    }

    @Override // javax.inject.Provider
    public GetBookmarks get() {
        // Each call resolves the four instance providers anew and yields a new GetBookmarks.
        // Whether those providers return shared instances depends on their bindings.
        return newInstance(this.bookmarkMapperProvider.get(), this.observeGroupsProvider.get(), this.getPaywallProvider.get(), this.getConfigurationProvider.get(), this.bookmarkApiProvider, this.retrofitProvider);
    }
}
