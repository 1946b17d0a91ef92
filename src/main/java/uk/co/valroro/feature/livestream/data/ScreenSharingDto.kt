/*
 * Gson-mapped payload with a single nullable field read from "uid".
 */
package uk.co.valroro.feature.livestream.data

import com.google.gson.annotations.SerializedName

class ScreenSharingDto(@SerializedName("uid") val uid: Int? = null)
