/*
 * Creates NetworkToggleBookmark for Dagger, combining an IsBookmarked resolved when get runs with
 * the BookmarkApi provider passed on unresolved.
 */
package uk.co.valroro.feature.bookmark.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.bookmark.domain.IsBookmarked;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class NetworkToggleBookmark_Factory implements Factory<NetworkToggleBookmark> {
    private final Provider<BookmarkApi> bookmarkApiProvider;
    private final Provider<IsBookmarked> isBookmarkedProvider;

    /**
     * Argument order is IsBookmarked first, then the API provider, the reverse of the field
     * declarations.
     */
    public NetworkToggleBookmark_Factory(Provider<IsBookmarked> provider, Provider<BookmarkApi> provider2) {
        this.isBookmarkedProvider = provider;
        this.bookmarkApiProvider = provider2;
    }

    public static NetworkToggleBookmark_Factory create(Provider<IsBookmarked> provider, Provider<BookmarkApi> provider2) {
        return new NetworkToggleBookmark_Factory(provider, provider2);
    }

    public static NetworkToggleBookmark newInstance(IsBookmarked isBookmarked, Provider<BookmarkApi> provider) {
        return new NetworkToggleBookmark(isBookmarked, provider);
    }

    @Override // javax.inject.Provider
    public NetworkToggleBookmark get() {
        // Only isBookmarkedProvider is resolved here, and the API provider goes to the new
        // instance as is, so each get yields a fresh NetworkToggleBookmark.
        return newInstance(this.isBookmarkedProvider.get(), this.bookmarkApiProvider);
    }
}
