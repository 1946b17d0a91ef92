/*
 * Builds ToggleCourseEnrollment objects for Dagger. It keeps an LmsApi provider, which is
 * forwarded unresolved, and a GetCourse provider, which is resolved on each get().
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
public final class ToggleCourseEnrollment_Factory implements Factory<ToggleCourseEnrollment> {
  private final Provider<LmsApi> lmsApi;

  private final Provider<GetCourse> getCourse;

  public ToggleCourseEnrollment_Factory(Provider<LmsApi> lmsApi, Provider<GetCourse> getCourse) {
    this.lmsApi = lmsApi;
    this.getCourse = getCourse;
  }

  @Override
  public ToggleCourseEnrollment get() {
    // Resolving GetCourse here means every new ToggleCourseEnrollment comes with whatever
    // GetCourse instance that provider returns at this moment.
    return newInstance(lmsApi, getCourse.get());
  }

  public static ToggleCourseEnrollment_Factory create(Provider<LmsApi> lmsApi,
      Provider<GetCourse> getCourse) {
    return new ToggleCourseEnrollment_Factory(lmsApi, getCourse);
  }

  public static ToggleCourseEnrollment newInstance(Provider<LmsApi> lmsApi, GetCourse getCourse) {
    return new ToggleCourseEnrollment(lmsApi, getCourse);
  }
}
