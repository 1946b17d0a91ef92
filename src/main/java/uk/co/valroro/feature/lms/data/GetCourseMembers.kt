/*
 * Fetches one page of members for a course and turns each entry into a member cell for a group
 * view. The pagination metadata from the same response is mapped alongside the cells.
 */
package uk.co.valroro.feature.lms.data

import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.feature.image.data.ImageMapper
import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.feature.lms.domain.CourseType
import uk.co.valroro.feature.lms.domain.MembersPage
import uk.co.valroro.lib.design.member.MemberAvatar
import uk.co.valroro.lib.design.member.MembersGroupView
import uk.co.valroro.lib.pagination.data.MetaDto

class GetCourseMembers @Inject constructor(
    private val apiProvider: Provider<LmsApi>,
    private val metaDtoMapper: MetaDto.Mapper,
    private val imageMapper: ImageMapper
) {

    fun getCourseMembers(
        courseId: String,
        courseType: CourseType,
        page: Int?,
    ) = api.getCourseMembers(courseId, courseType.toPath(), page).map { response ->
        val users = response.data.orEmpty().toMutableList()
        // An entry with a missing id or display name is skipped through the labelled return. As a
        // result, a page can hold fewer cells than the response had entries.
        val members = users.mapNotNull { dto ->
            dto.run {
                MembersGroupView.Cell(
                    id = id ?: return@mapNotNull null,
                    firstName = displayName ?: return@mapNotNull null,
                    avatar = MemberAvatar(
                        id = id,
                        name = displayName,
                        image = avatar?.let(imageMapper::map),
                        badgeIcon = badges.orEmpty().firstOrNull()?.iconUrl?.original?.let { Image.fromUrl(it) },
                        badgeName = badges.orEmpty().firstOrNull()?.text,
                        verified = verified ?: false
                    )
                )
            }
        }
        MembersPage(members = members, page = metaDtoMapper.map(response.meta))
    }

    private val api: LmsApi
        get() = apiProvider.get()
}
