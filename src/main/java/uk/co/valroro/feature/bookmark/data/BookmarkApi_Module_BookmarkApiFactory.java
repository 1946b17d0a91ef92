/*
 * Supplies a BookmarkApi to Dagger by handing the Retrofit instance from its provider to
 * BookmarkApi.Module.INSTANCE.provideBookmarkApi on each get call.
 */
package uk.co.valroro.feature.bookmark.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookmarkApi_Module_BookmarkApiFactory implements Factory<BookmarkApi> {
    private final Provider<Retrofit> retrofitProvider;

    public BookmarkApi_Module_BookmarkApiFactory(Provider<Retrofit> provider) {
        this.retrofitProvider = provider;
    }

    /**
     * Static so other generated code can build the API directly. checkNotNullFromProvides throws
     * if the module returns null.
     */
    public static BookmarkApi provide(Retrofit retrofit) {
        BookmarkApi api = BookmarkApi.Module.INSTANCE.provideBookmarkApi(retrofit);
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    public static BookmarkApi_Module_BookmarkApiFactory create(Provider<Retrofit> provider) {
        return new BookmarkApi_Module_BookmarkApiFactory(provider);
    }

    @Override // javax.inject.Provider
    public BookmarkApi get() {
        // No caching here: each call asks the provider for Retrofit again and calls the module
        // again.
        return provide(this.retrofitProvider.get());
    }
}
