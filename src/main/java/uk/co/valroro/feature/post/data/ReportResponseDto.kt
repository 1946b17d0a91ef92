/*
 * Wraps the single ReportDto that Gson reads from the JSON "report" key.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class ReportResponseDto(
    @SerializedName("report")
    val report: ReportDto,
)
