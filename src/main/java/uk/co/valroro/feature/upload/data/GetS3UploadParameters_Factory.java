/*
 * Builds GetS3UploadParameters for injection from a Retrofit provider. get makes a new instance on
 * every call and hands over the provider itself, so no Retrofit is obtained at this point. create
 * and newInstance let callers build the factory or an instance without calling a constructor
 * directly.
 */
package uk.co.valroro.feature.upload.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetS3UploadParameters_Factory implements Factory<GetS3UploadParameters> {
  private final Provider<Retrofit> retrofitProvider;

  public GetS3UploadParameters_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GetS3UploadParameters get() {
    return newInstance(retrofitProvider);
  }

  public static GetS3UploadParameters_Factory create(Provider<Retrofit> retrofitProvider) {
    return new GetS3UploadParameters_Factory(retrofitProvider);
  }

  public static GetS3UploadParameters newInstance(Provider<Retrofit> retrofitProvider) {
    return new GetS3UploadParameters(retrofitProvider);
  }
}
