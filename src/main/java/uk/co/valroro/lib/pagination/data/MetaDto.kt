package uk.co.valroro.lib.pagination.data

import com.google.gson.annotations.SerializedName
import javax.inject.Inject
import uk.co.valroro.lib.pagination.domain.PaginationMeta

/**
 * The "meta" block of a paged response.
 */
data class MetaDto(
    @SerializedName("first_page_url") val firstPageUrl: String? = null,
    @SerializedName("next_page_url") val nextPageUrl: String? = null,
    @SerializedName("total_pages") val totalPages: Int? = null,
    @SerializedName("total_count") val totalCount: Int? = null,
) {

    class Mapper @Inject constructor() {

        /**
         * A missing block maps to the empty meta: no URLs and zero totals.
         */
        fun map(dto: MetaDto?): PaginationMeta =
            PaginationMeta(
                firstPageUrl = dto?.firstPageUrl,
                nextPageUrl = dto?.nextPageUrl,
                totalPages = dto?.totalPages ?: 0,
                totalCount = dto?.totalCount ?: 0,
            )

        fun mapMeta(dto: MetaDto?): PaginationMeta = map(dto)

        fun toPaginationMeta(dto: MetaDto?): PaginationMeta = map(dto)
    }
}
