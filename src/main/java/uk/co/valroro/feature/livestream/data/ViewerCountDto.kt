/*
 * Gson-mapped payload holding a viewer count read from the "count" key.
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

data class ViewerCountDto(
    @SerializedName("count")
    val count: Long,
)
