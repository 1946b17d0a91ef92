package uk.co.valroro.feature.comment.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.post.data.ReportDto

/**
 * The report object sits under the top-level "report" key.
 */
class ReportCommentResponseDto(
    @SerializedName("report")
    val report: ReportDto,
)
