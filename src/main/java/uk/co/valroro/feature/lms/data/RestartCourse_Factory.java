/*
 * Supplies RestartCourse objects for Dagger. Its only dependency, the LmsApi, is forwarded as a
 * provider, so get() resolves nothing itself.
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
public final class RestartCourse_Factory implements Factory<RestartCourse> {
  private final Provider<LmsApi> lmsApi;

  public RestartCourse_Factory(Provider<LmsApi> lmsApi) {
    this.lmsApi = lmsApi;
  }

  @Override
  public RestartCourse get() {
    // Each call builds a new RestartCourse around the same LmsApi provider held by this factory.
    return newInstance(lmsApi);
  }

  public static RestartCourse_Factory create(Provider<LmsApi> lmsApi) {
    return new RestartCourse_Factory(lmsApi);
  }

  public static RestartCourse newInstance(Provider<LmsApi> lmsApi) {
    return new RestartCourse(lmsApi);
  }
}
