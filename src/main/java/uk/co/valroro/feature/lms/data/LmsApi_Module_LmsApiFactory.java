/*
 * Provides the LmsApi binding from a Retrofit provider. Each get() resolves Retrofit and asks the
 * LmsApi.Module singleton to build the API from it.
 */
package uk.co.valroro.feature.lms.data;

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
public final class LmsApi_Module_LmsApiFactory implements Factory<LmsApi> {
  private final Provider<Retrofit> retrofit;

  public LmsApi_Module_LmsApiFactory(Provider<Retrofit> retrofit) {
    this.retrofit = retrofit;
  }

  @Override
  public LmsApi get() {
    return provideLmsApi(retrofit.get());
  }

  public static LmsApi_Module_LmsApiFactory create(Provider<Retrofit> retrofit) {
    return new LmsApi_Module_LmsApiFactory(retrofit);
  }

  /**
   * The null check makes a null result from the module method throw NullPointerException instead
   * of placing null into the graph.
   */
  public static LmsApi provideLmsApi(Retrofit retrofit) {
    LmsApi api = LmsApi.Module.INSTANCE.provideLmsApi(retrofit);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
