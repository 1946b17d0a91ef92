/*
 * Gson-mapped enrollment record, with a mapper that turns it into the course's enrollment state
 * using only the state string.
 */
package uk.co.valroro.feature.lms.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.lms.domain.Course

class UserEnrollmentDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("current_lesson_id") val currentLessonId: String? = null,
    @SerializedName("state") val state: String? = null
) {

    class Mapper @Inject constructor() {

        /**
         * A null dto, a null state or any other string, for example "pending", all map to
         * NOT_ENROLLED.
         */
        fun map(dto: UserEnrollmentDto?): Course.EnrollmentState = when (dto?.state) {
            "enrolled" -> Course.EnrollmentState.ENROLLED
            "completed" -> Course.EnrollmentState.COMPLETED
            else -> Course.EnrollmentState.NOT_ENROLLED
        }
    }
}
