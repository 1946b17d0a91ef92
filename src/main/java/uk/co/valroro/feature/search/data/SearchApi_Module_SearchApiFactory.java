/*
 * Dagger factory that obtains a SearchApi from the Kotlin object SearchApi.Module, given a
 * Retrofit instance. get() resolves Retrofit and calls provideSearchApi, which can also be called
 * directly.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchApi_Module_SearchApiFactory implements Factory<SearchApi> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchApi_Module_SearchApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApi get() {
    return provideSearchApi(retrofitProvider.get());
  }

  public static SearchApi_Module_SearchApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new SearchApi_Module_SearchApiFactory(retrofitProvider);
  }

  public static SearchApi provideSearchApi(Retrofit retrofit) {
    SearchApi api = SearchApi.Module.INSTANCE.searchApi(retrofit);
    // Throws a NullPointerException if the module returns null, because the binding is not marked
    // nullable and null must not reach injection sites.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
