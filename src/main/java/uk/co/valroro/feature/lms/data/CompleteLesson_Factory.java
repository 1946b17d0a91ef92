/*
 * Supplies CompleteLesson objects as a Dagger Factory. It keeps a provider for the LmsApi and one
 * for GetLesson, and each get() builds a new CompleteLesson through newInstance.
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
public final class CompleteLesson_Factory implements Factory<CompleteLesson> {
  private final Provider<LmsApi> lmsApi;

  private final Provider<GetLesson> getLesson;

  public CompleteLesson_Factory(Provider<LmsApi> lmsApi, Provider<GetLesson> getLesson) {
    this.lmsApi = lmsApi;
    this.getLesson = getLesson;
  }

  @Override
  public CompleteLesson get() {
    // The LmsApi provider is passed on unresolved, so CompleteLesson chooses when to obtain the
    // API. GetLesson is resolved here, once per get() call, before construction.
    return newInstance(lmsApi, getLesson.get());
  }

  public static CompleteLesson_Factory create(Provider<LmsApi> lmsApi,
      Provider<GetLesson> getLesson) {
    return new CompleteLesson_Factory(lmsApi, getLesson);
  }

  public static CompleteLesson newInstance(Provider<LmsApi> lmsApi, GetLesson getLesson) {
    return new CompleteLesson(lmsApi, getLesson);
  }
}
