/*
 * Creates NetworkIsBookmarked for Dagger, passing the BookmarkApi provider through unresolved.
 * This factory never calls get on it and leaves obtaining the API to NetworkIsBookmarked.
 */
package uk.co.valroro.feature.bookmark.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkIsBookmarked_Factory implements Factory<NetworkIsBookmarked> {
    private final Provider<BookmarkApi> bookmarkApiProvider;

    public NetworkIsBookmarked_Factory(Provider<BookmarkApi> provider) {
        this.bookmarkApiProvider = provider;
    }

    public static NetworkIsBookmarked_Factory create(Provider<BookmarkApi> provider) {
        return new NetworkIsBookmarked_Factory(provider);
    }

    public static NetworkIsBookmarked newInstance(Provider<BookmarkApi> provider) {
        return new NetworkIsBookmarked(provider);
    }

    @Override // javax.inject.Provider
    public NetworkIsBookmarked get() {
        // Builds a new NetworkIsBookmarked on every call, each holding the same provider.
        return newInstance(this.bookmarkApiProvider);
    }
}
