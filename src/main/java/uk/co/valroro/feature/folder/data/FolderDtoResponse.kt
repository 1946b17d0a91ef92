package uk.co.valroro.feature.folder.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.lib.pagination.data.MetaDto

/** One folder. */
data class FolderDtoResponse(
    @SerializedName("data") val data: FolderDto? = null,
)

/** A page of folders. */
data class FoldersDtoResponse(
    @SerializedName("data") val data: List<FolderDto>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
)

/** A page of assets. */
data class AssetsDtoResponse(
    @SerializedName("data") val data: List<AssetDto>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
)
