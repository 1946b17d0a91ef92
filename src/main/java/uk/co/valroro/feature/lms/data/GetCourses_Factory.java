/*
 * Builds GetCourses objects for Dagger. The course mapper is resolved on each get(), and the
 * LmsApi is handed over as a provider.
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
public final class GetCourses_Factory implements Factory<GetCourses> {
  private final Provider<CourseDto.Mapper> courseMapper;

  private final Provider<LmsApi> lmsApi;

  public GetCourses_Factory(Provider<CourseDto.Mapper> courseMapper, Provider<LmsApi> lmsApi) {
    this.courseMapper = courseMapper;
    this.lmsApi = lmsApi;
  }

  @Override
  public GetCourses get() {
    // The mapper is unwrapped before construction, but the API provider is not, so the API is
    // obtained only when GetCourses asks for it.
    return newInstance(courseMapper.get(), lmsApi);
  }

  public static GetCourses_Factory create(Provider<CourseDto.Mapper> courseMapper,
      Provider<LmsApi> lmsApi) {
    return new GetCourses_Factory(courseMapper, lmsApi);
  }

  public static GetCourses newInstance(CourseDto.Mapper courseMapper, Provider<LmsApi> lmsApi) {
    return new GetCourses(courseMapper, lmsApi);
  }
}
