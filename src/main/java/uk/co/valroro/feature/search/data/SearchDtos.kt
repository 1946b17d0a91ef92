package uk.co.valroro.feature.search.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.account.data.FriendDto
import uk.co.valroro.feature.folder.data.AssetDto
import uk.co.valroro.feature.folder.data.FolderDto
import uk.co.valroro.lib.pagination.data.MetaDto

/** A page of matching assets. */
data class SearchArticlesDto(
    @SerializedName("assets") val assets: List<AssetDto>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
)

/** A page of matching folders. */
data class SearchFoldersDto(
    @SerializedName("archive_folders") val folders: List<FolderDto>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
)

/** A page of matching members. */
data class SearchMembersDto(
    @SerializedName("members") val members: List<FriendDto>? = null,
    @SerializedName("meta") val meta: MetaDto? = null,
)
