/*
 * Gson maps a report's JSON fields onto these properties using each SerializedName key, and every
 * property has a default value.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class ReportDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("author_id")
    val authorId: Int = 0,
    @SerializedName("reportable_type")
    val reportableType: String = "",
    @SerializedName("reportable_id")
    val reportableId: Int = 0,
    @SerializedName("reason")
    val reason: String = "",
)
