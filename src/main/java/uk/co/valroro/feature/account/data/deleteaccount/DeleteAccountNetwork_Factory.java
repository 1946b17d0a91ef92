/*
 * Produces DeleteAccountNetwork objects for Dagger. get() resolves a GsonBuilder immediately. It
 * passes the Retrofit provider through as it is, so obtaining a Retrofit is left to
 * DeleteAccountNetwork.
 */
package uk.co.valroro.feature.account.data.deleteaccount;

import com.google.gson.GsonBuilder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeleteAccountNetwork_Factory implements Factory<DeleteAccountNetwork> {
  private final Provider<GsonBuilder> gsonBuilderProvider;

  private final Provider<Retrofit> retrofitProvider;

  public DeleteAccountNetwork_Factory(Provider<GsonBuilder> gsonBuilderProvider,
      Provider<Retrofit> retrofitProvider) {
    this.gsonBuilderProvider = gsonBuilderProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeleteAccountNetwork get() {
    // The argument order is the GsonBuilder value first and the Retrofit provider second, matching
    // newInstance and the DeleteAccountNetwork constructor. Swapping the two Dagger inputs would
    // not compile, since their types differ.
    return newInstance(gsonBuilderProvider.get(), retrofitProvider);
  }

  public static DeleteAccountNetwork_Factory create(Provider<GsonBuilder> gsonBuilderProvider,
      Provider<Retrofit> retrofitProvider) {
    return new DeleteAccountNetwork_Factory(gsonBuilderProvider, retrofitProvider);
  }

  public static DeleteAccountNetwork newInstance(GsonBuilder gsonBuilder,
      Provider<Retrofit> retrofitProvider) {
    return new DeleteAccountNetwork(gsonBuilder, retrofitProvider);
  }
}
