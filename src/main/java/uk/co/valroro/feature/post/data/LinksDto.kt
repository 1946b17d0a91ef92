/*
 * Gson-read links object that holds only an optional image link.
 */
package uk.co.valroro.feature.post.data

import com.google.gson.annotations.SerializedName

class LinksDto(
    @SerializedName("image")
    val image: ImageLinkDto? = null,
)
