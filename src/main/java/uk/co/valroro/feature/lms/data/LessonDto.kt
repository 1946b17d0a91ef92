/*
 * Gson-bound shapes of the lessons API responses, plus a Mapper that turns them into domain Lesson
 * objects. Both mapPage and mapResponse pass each LessonDto through mapDto, which returns null
 * when id, name or position is missing. mapPage drops those lessons and pairs the rest with the
 * mapped pagination meta. mapResponse returns null instead and copies the next lesson id onto its
 * result.
 */
package uk.co.valroro.feature.lms.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.lms.domain.Lesson

data class LessonDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("image") val image: ImageDto? = null,
    @SerializedName("user_enrollment") val enrollment: UserEnrollmentDto? = null,
    @SerializedName("user_state") val userState: String? = null
) {

    class Response(
        @SerializedName("lesson") val lesson: LessonDto? = null,
        @SerializedName("meta") val meta: MetaDto? = null
    ) {

        class MetaDto(
            @SerializedName("next_lesson_id") val nextLessonId: String? = null
        )

    } 

    class ListResponse(
        @SerializedName("lessons") val lessons: List<LessonDto>? = null,
        @SerializedName("meta") val meta: uk.co.valroro.lib.pagination.data.MetaDto? = null

    )

    class Mapper @Inject constructor(
        private val imageMapper: ImageMapper,
        private val metaDtoMapper: uk.co.valroro.lib.pagination.data.MetaDto.Mapper,
        private val userEnrollmentDto: UserEnrollmentDto.Mapper
    ) {

        fun mapPage(courseId: String, listResponse: LessonDto.ListResponse): Lesson.Page {
            // A null lessons list gives an empty page, and meta is still mapped.
            val lessons = ArrayList(listResponse.lessons ?: emptyList())
                .mapNotNull { lessonDto ->
                    mapDto(courseId, lessonDto)
                }
            val meta = metaDtoMapper.map(
                listResponse.meta
            )
            return Lesson.Page(lessons, meta)
        }

        fun mapResponse(courseId: String, response: LessonDto.Response): Lesson? {

            // A response with no lesson body maps to null.
            val dto = response.lesson ?: return null

            return mapDto(courseId, dto)?.let {
                // nextLessonId stays null when meta or its next_lesson_id is absent.
                it.copy(
                    nextLessonId = response.meta?.nextLessonId?.let { nextId -> Lesson.Id(nextId) }
                )
            }
        }

        fun mapDto(
            courseId: String,
            dto: LessonDto
        ): Lesson? {

            val lessonId = dto.id
            val name = dto.name
            val position = dto.position
            // Only the exact string "published" counts. A null or any other state is unpublished,
            // and GetLessons later filters such lessons out of pages.
            val published = dto.state == "published"
            // Any type other than "html", including null, becomes OTHER.
            val type = when (dto.type) {
                "html" -> Lesson.Type.HTML
                else -> Lesson.Type.OTHER
            }
            val userEnrollment = userEnrollmentDto.map(dto.enrollment)
            // An unknown or missing user_state falls back to NOT_STARTED, the same as
            // "not_started".
            val userState = when (dto.userState) {
                "completed" -> Lesson.State.COMPLETED
                "uncompleted" -> Lesson.State.UNCOMPLETED
                "in_progress" -> Lesson.State.IN_PROGRESS
                "not_started" -> Lesson.State.NOT_STARTED
                else -> Lesson.State.NOT_STARTED
            }
            // Type, state and enrollment are still computed even when the DTO is then rejected
            // here.
            return if (lessonId == null || name == null || position == null) {
                null
            } else {
                val contentImage = dto.image
                Lesson(
                    id = Lesson.Id(lessonId),
                    position = position,
                    courseId = courseId,
                    name = name,
                    content = dto.content,
                    image = if (contentImage == null) null else imageMapper.map(contentImage),
                    published = published,
                    type = type,
                    userEnrollment = userEnrollment,
                    userState = userState
                )
            }
        }

    }

}
