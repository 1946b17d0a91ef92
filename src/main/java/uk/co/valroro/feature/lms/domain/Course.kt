package uk.co.valroro.feature.lms.domain

import uk.co.valroro.feature.image.domain.Image
import uk.co.valroro.lib.pagination.domain.PaginationMeta

/**
 * One course as the member sees it: its content, the member's enrollment and how it is unlocked.
 */
data class Course(
    val id: String,
    val title: String,
    val description: String?,
    val image: Image?,
    val isVisible: Boolean,
    val isSequential: Boolean,
    val isCompletionPossible: Boolean,
    val enrollmentState: EnrollmentState,
    val premiumStatus: PremiumStatus,
    val dedicatedGroup: DedicatedGroup?,
    val followUpButton: FollowUpButton?,
) {

    /**
     * A completed course still counts as enrolled.
     */
    val isEnrolled: Boolean
        get() = enrollmentState != EnrollmentState.NOT_ENROLLED

    /**
     * Only a member who is not enrolled can enroll; otherwise the toggle unenrolls.
     */
    fun canEnroll(): Boolean = enrollmentState == EnrollmentState.NOT_ENROLLED

    fun isEnrollable(): Boolean = canEnroll()

    fun isCompleted(): Boolean = enrollmentState == EnrollmentState.COMPLETED

    /**
     * A course bought in the app is available only once its price is known.
     */
    fun isAvailable(): Boolean = when (premiumStatus) {
        is PremiumStatus.InAppPurchase -> premiumStatus.price != null
        else -> true
    }

    fun imageUrl(): String? = (image?.defaultVersion ?: image?.original)?.url

    @JvmInline
    value class Id(val value: String)

    enum class EnrollmentState {
        ENROLLED,
        COMPLETED,
        NOT_ENROLLED
    }

    sealed class PremiumStatus {
        object Free : PremiumStatus()

        /**
         * The course is unlocked by buying productId; price is the store's formatted price, null
         * until the product details are known.
         */
        data class InAppPurchase(val productId: String, val price: String? = null) : PremiumStatus()
    }

    /**
     * The group linked to the course; key opens it, name labels the link.
     */
    data class DedicatedGroup(val key: String, val name: String)

    /**
     * The button shown under the description that leads on after the course; key is the deep link.
     */
    data class FollowUpButton(val title: String, val key: String?)

    data class Page(
        val courses: List<Course>,
        val paginationMeta: PaginationMeta
    )
}
