/*
 * Request body for a member search; Gson writes the filter list under filters.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

data class MembersSearchParam(
    @SerializedName("filters") val filters: List<FilterParam>
)
