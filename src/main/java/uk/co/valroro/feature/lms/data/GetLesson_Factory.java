/*
 * Supplies GetLesson objects for Dagger. It holds the LmsApi provider, which is passed through
 * unresolved, and a lesson mapper provider, which is resolved on every get().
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
public final class GetLesson_Factory implements Factory<GetLesson> {
  private final Provider<LmsApi> lmsApi;

  private final Provider<LessonDto.Mapper> lessonMapper;

  public GetLesson_Factory(Provider<LmsApi> lmsApi, Provider<LessonDto.Mapper> lessonMapper) {
    this.lmsApi = lmsApi;
    this.lessonMapper = lessonMapper;
  }

  @Override
  public GetLesson get() {
    // A new GetLesson is built on each call. The other factories in this package that depend on
    // GetLesson obtain it through a provider that may end up calling this method.
    return newInstance(lmsApi, lessonMapper.get());
  }

  public static GetLesson_Factory create(Provider<LmsApi> lmsApi,
      Provider<LessonDto.Mapper> lessonMapper) {
    return new GetLesson_Factory(lmsApi, lessonMapper);
  }

  public static GetLesson newInstance(Provider<LmsApi> lmsApi, LessonDto.Mapper lessonMapper) {
    return new GetLesson(lmsApi, lessonMapper);
  }
}
