package uk.co.valroro.feature.button.data

import com.google.gson.annotations.SerializedName

/**
 * A post's action button as the API sends it.
 */
class ActionButtonDto(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("link_params")
    val linkParams: Map<String, String>? = null,
    @SerializedName("external")
    val external: Boolean? = null
)
