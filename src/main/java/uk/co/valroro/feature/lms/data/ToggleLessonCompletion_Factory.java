/*
 * Supplies ToggleLessonCompletion objects for Dagger. GetLesson is resolved on each get(), while
 * the LmsApi is handed over as a provider.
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
public final class ToggleLessonCompletion_Factory implements Factory<ToggleLessonCompletion> {
  private final Provider<GetLesson> getLesson;

  private final Provider<LmsApi> lmsApi;

  public ToggleLessonCompletion_Factory(Provider<GetLesson> getLesson, Provider<LmsApi> lmsApi) {
    this.getLesson = getLesson;
    this.lmsApi = lmsApi;
  }

  @Override
  public ToggleLessonCompletion get() {
    // The GetLesson argument comes before the API provider here, which is the reverse of
    // CompleteLesson_Factory. The order must match the ToggleLessonCompletion constructor.
    return newInstance(getLesson.get(), lmsApi);
  }

  public static ToggleLessonCompletion_Factory create(Provider<GetLesson> getLesson,
      Provider<LmsApi> lmsApi) {
    return new ToggleLessonCompletion_Factory(getLesson, lmsApi);
  }

  public static ToggleLessonCompletion newInstance(GetLesson getLesson, Provider<LmsApi> lmsApi) {
    return new ToggleLessonCompletion(getLesson, lmsApi);
  }
}
