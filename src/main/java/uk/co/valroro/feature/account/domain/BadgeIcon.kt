/*
 * Gson maps the JSON "url" key to url, which is null when absent.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

data class BadgeIcon(
    @SerializedName("url")
    val url: String? = null
)
