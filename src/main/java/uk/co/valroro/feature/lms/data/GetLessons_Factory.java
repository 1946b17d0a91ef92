/*
 * Creates GetLessons objects for Dagger. The lesson mapper and the GetCourse use case are resolved
 * on each get(), while the LmsApi is forwarded as a provider. As a result, every GetLessons also
 * triggers a call to the GetCourse provider.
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
public final class GetLessons_Factory implements Factory<GetLessons> {
  private final Provider<LessonDto.Mapper> lessonMapper;

  private final Provider<GetCourse> getCourse;

  private final Provider<LmsApi> lmsApi;

  public GetLessons_Factory(Provider<LessonDto.Mapper> lessonMapper, Provider<GetCourse> getCourse,
      Provider<LmsApi> lmsApi) {
    this.lessonMapper = lessonMapper;
    this.getCourse = getCourse;
    this.lmsApi = lmsApi;
  }

  @Override
  public GetLessons get() {
    // The arguments are in mapper, use case, provider order, which differs from the constructor
    // order of the other factories. The order must match the GetLessons constructor.
    return newInstance(lessonMapper.get(), getCourse.get(), lmsApi);
  }

  public static GetLessons_Factory create(Provider<LessonDto.Mapper> lessonMapper,
      Provider<GetCourse> getCourse, Provider<LmsApi> lmsApi) {
    return new GetLessons_Factory(lessonMapper, getCourse, lmsApi);
  }

  /**
   * Static entry point for building GetLessons directly when the two concrete dependencies are
   * already at hand.
   */
  public static GetLessons newInstance(LessonDto.Mapper lessonMapper, GetCourse getCourse,
      Provider<LmsApi> lmsApi) {
    return new GetLessons(lessonMapper, getCourse, lmsApi);
  }
}
