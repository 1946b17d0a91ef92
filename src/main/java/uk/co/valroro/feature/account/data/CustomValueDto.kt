/*
 * One custom value on an account or member; url_type is later mapped to a UrlType.
 */
package uk.co.valroro.feature.account.data

import com.google.gson.annotations.SerializedName

data class CustomValueDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("url_type")
    val urlType: String? = null,
)
