/*
 * Converts the JSON dedicated-group block into an optional domain link, using a string resource
 * when the label is missing.
 */
package uk.co.valroro.feature.lms.data

import android.app.Application

import com.google.gson.annotations.SerializedName

import javax.inject.Inject

import uk.co.valroro.feature.lms.domain.Course
import uk.co.valroro.lib.resources.R

data class DedicatedGroupDto(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("key")
    val key: String?,
    @SerializedName("link_label")
    val linkLabel: String?,
) {
    class Mapper @Inject constructor(
        private val application: Application
    ) {
        fun map(dto: DedicatedGroupDto): Course.DedicatedGroup? {
            // A null label and an empty label are handled the same way, so the link always has
            // some text.
            val linkLabel = dto.linkLabel.orEmpty().ifEmpty {
                application.getString(R.string.dedicated_group_default_label)
            }
            val key = dto.key.orEmpty()
            // A group is returned only when enabled is exactly true and the key is non-empty. An
            // enabled value of null or false, or a missing key, gives null.
            return if (dto.enabled == true && key.isNotEmpty()) Course.DedicatedGroup(key, linkLabel) else null
        }
    }
}
