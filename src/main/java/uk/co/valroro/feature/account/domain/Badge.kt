/*
 * Badge data that Gson parses from the JSON keys named in its annotations. Every field is optional
 * and is read through a matching getter.
 */
package uk.co.valroro.feature.account.domain

import com.google.gson.annotations.SerializedName

data class Badge(@SerializedName("icon_url") private val iconUrl: BadgeIcon? = null,
                 @SerializedName("name") private val name: String? = null,
                 @SerializedName("description") private val description: String? = null,
                 @SerializedName("position") private val position: Int? = 0,
                 @SerializedName("key") private val key: String? = null,
                 @SerializedName("id") private val id: String? = null) {

    val descriptionText: String?
        get() {
            return this.description
        }

    val badgeIcon: BadgeIcon?
        get() {
            return this.iconUrl
        }

    val idValue: String?
        get() {
            return this.id
        }

    val keyValue: String?
        get() {
            return this.key
        }

    val nameValue: String?
        get() {
            return this.name
        }

    val positionValue: Int?
        get() {
            return this.position
        }

    /**
     * Null when no icon object is present, otherwise the url of the nested BadgeIcon.
     */
    val iconImageUrl: String?
        get() {
            return this.iconUrl?.url
        }
}
