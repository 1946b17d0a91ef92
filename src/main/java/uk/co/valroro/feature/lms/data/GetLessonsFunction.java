/*
 * Adapts two GetLessons steps to the Kotlin Function1 interface. Each instance binds a GetLessons
 * instance and a course id, and kind selects which step invoke() runs on its argument.
 */
package uk.co.valroro.feature.lms.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.lms.domain.Lesson;

public final class GetLessonsFunction implements Function1 {
    // selects which of the bundled callbacks invoke() runs
    public final int kind;
    public final GetLessons getLessons;
    public final String courseId;

    public GetLessonsFunction(GetLessons getLessons, String courseId, int kind) {
        this.kind = kind;
        this.getLessons = getLessons;
        this.courseId = courseId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kind 0 expects a LessonDto.ListResponse and passes it, with the bound use case and
        // course id, to fetchHtmlLessonPage.
        switch (this.kind) {
            case 0:
                LessonDto.ListResponse response = (LessonDto.ListResponse) obj;
                return GetLessons.fetchHtmlLessonPage(this.getLessons, this.courseId, response);
            // Any other kind expects a Lesson.Page and maps it with mapCourseSource. A wrong
            // argument type throws ClassCastException at the cast.
            default:
                Lesson.Page page = (Lesson.Page) obj;
                return GetLessons.mapCourseSource(this.getLessons, this.courseId, page);
        }
    }
}
