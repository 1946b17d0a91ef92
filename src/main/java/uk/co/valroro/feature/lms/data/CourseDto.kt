package uk.co.valroro.feature.lms.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.feature.image.data.ImageDto
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.lib.pagination.data.MetaDto

/**
 * Every field is nullable with a default because Gson leaves absent JSON keys null. Required
 * fields are checked in the mapper.
 */
data class CourseDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: ImageDto? = null,
    @SerializedName("visible") val visible: Boolean? = null,
    @SerializedName("sequential") val sequential: Boolean? = null,
    @SerializedName("completable") val completable: Boolean? = null,
    @SerializedName("in_app_product_id") val inAppProductId: String? = null,
    @SerializedName("user_enrollment") val enrollment: UserEnrollmentDto? = null,
    @SerializedName("dedicated_group") val dedicatedGroup: DedicatedGroupDto? = null,
    @SerializedName("follow_up_button") val followUpButton: FollowUpButtonDto? = null
) {

    data class FollowUpButtonDto(
        @SerializedName("title") val title: String? = null,
        @SerializedName("key") val key: String? = null
    )

    class Response(
        @SerializedName("course") val course: CourseDto? = null
    )

    class ListResponse(
        @SerializedName("courses") val courses: List<CourseDto>? = null,
        @SerializedName("meta") val meta: MetaDto? = null
    )

    class Mapper @Inject constructor(
        private val imageMapper: ImageMapper,
        private val metaDtoMapper: MetaDto.Mapper,
        private val userEnrollmentMapper: UserEnrollmentDto.Mapper,
        private val dedicatedGroupMapper: DedicatedGroupDto.Mapper
    ) {

        /**
         * A response without a course, or a course without an id or name, maps to null.
         */
        fun map(response: Response): Course? = response.course?.let(::mapDto)

        /**
         * Courses lacking an id or name are dropped, so the page can be shorter than the response.
         */
        fun mapPage(listResponse: ListResponse): Course.Page = Course.Page(
            courses = listResponse.courses.orEmpty().mapNotNull(::mapDto),
            paginationMeta = metaDtoMapper.map(listResponse.meta)
        )

        fun mapDto(dto: CourseDto): Course? {
            val id = dto.id ?: return null
            val name = dto.name ?: return null
            // A course with a store product is bought in the app; every other course is free.
            val productId = dto.inAppProductId.orEmpty()
            val premiumStatus = if (productId.isEmpty()) {
                Course.PremiumStatus.Free
            } else {
                Course.PremiumStatus.InAppPurchase(productId)
            }
            val followUpTitle = dto.followUpButton?.title.orEmpty()
            return Course(
                id = id,
                title = name,
                description = dto.description,
                image = dto.image?.let(imageMapper::map),
                // Visible unless the server says otherwise.
                isVisible = dto.visible ?: true,
                isSequential = dto.sequential ?: false,
                isCompletionPossible = dto.completable ?: true,
                enrollmentState = userEnrollmentMapper.map(dto.enrollment),
                premiumStatus = premiumStatus,
                dedicatedGroup = dto.dedicatedGroup?.let(dedicatedGroupMapper::map),
                followUpButton = if (followUpTitle.isEmpty()) null else Course.FollowUpButton(followUpTitle, dto.followUpButton?.key)
            )
        }
    }
}
