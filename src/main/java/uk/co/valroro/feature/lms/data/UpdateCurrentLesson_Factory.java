/*
 * Creates UpdateCurrentLesson objects for Dagger. It forwards its single LmsApi provider without
 * resolving it, so the API is obtained only when the use case asks.
 */
package uk.co.valroro.feature.lms.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UpdateCurrentLesson_Factory implements Factory<UpdateCurrentLesson> {
  private final Provider<LmsApi> lmsApi;

  public UpdateCurrentLesson_Factory(Provider<LmsApi> lmsApi) {
    this.lmsApi = lmsApi;
  }

  @Override
  public UpdateCurrentLesson get() {
    // No dependency is unwrapped. Each call simply wraps the shared provider in a new
    // UpdateCurrentLesson.
    return newInstance(lmsApi);
  }

  public static UpdateCurrentLesson_Factory create(Provider<LmsApi> lmsApi) {
    return new UpdateCurrentLesson_Factory(lmsApi);
  }

  public static UpdateCurrentLesson newInstance(Provider<LmsApi> lmsApi) {
    return new UpdateCurrentLesson(lmsApi);
  }
}
