/*
 * Gson-read image link: an href and a templated flag, each null when absent.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class ImageLinkDto(
    @SerializedName("href")
    val href: String? = null,
    @SerializedName("templated")
    val templated: Boolean? = null,
)
