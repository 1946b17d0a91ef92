package uk.co.valroro.lib.dialog

import java.io.Serializable

/**
 * One labelled on/off option of a [TextSwitchDialog].
 */
data class TextSwitch(
    val id: String,
    val text: String,
    val isChecked: Boolean = false,
    val isEnabled: Boolean = true,
) : Serializable {

    /** A set of switches that is shown and returned together. */
    data class Group(val switches: List<TextSwitch>) : Serializable
}
