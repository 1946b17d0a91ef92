/*
 * Keeps per-type Component values in an immutable map and derives new sets by copying. Each toggle
 * method chains updateComponent calls, which leave absent types alone, so a preset only changes
 * types the map already holds. Factory builds starting sets by role, and transitionComponents
 * switches to the new role's set while merge carries over current values for types that both sets
 * share.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable
import uk.co.valroro.feature.livestream.domain.Participant

@Immutable
data class Components (
    private val map: Map<Component.Type, Component> = emptyMap()
) {
    fun getComponent(type: Component.Type): Component? = map[type]

    /**
     * Reads flagged, not enabled; a missing CHAT entry gives false.
     */
    fun isChatEnabled(): Boolean = map[Component.Type.CHAT]?.flagged == true

    fun isMembersEnabled(): Boolean = map[Component.Type.MEMBERS]?.flagged == true

    fun isComponentEnabled(component: Component.Type): Boolean =
        map[component]?.flagged == true

    fun isEmpty(): Boolean = map.isEmpty()

    fun disableInteractions(): Components =
        updateComponent(Component.Type.RAISE_HAND) { copy(enabled = false) }
            .updateComponent(Component.Type.CHAT) { copy(enabled = false) }
            .updateComponent(Component.Type.MEMBERS) { copy(enabled = false) }

    fun disableRaiseHand(): Components =
        updateComponent(Component.Type.RAISE_HAND) { copy(enabled = false) }
            .updateComponent(Component.Type.CHAT) { copy(enabled = true) }
            .updateComponent(Component.Type.MEMBERS) { copy(enabled = true) }

    fun enableInteractions(): Components =
        updateComponent(Component.Type.RAISE_HAND) { copy(enabled = true) }
            .updateComponent(Component.Type.CHAT) { copy(enabled = true) }
            .updateComponent(Component.Type.MEMBERS) { copy(enabled = true) }

    fun enableChatAndMembers(): Components =
        updateComponent(Component.Type.RAISE_HAND) { copy(enabled = false) }
            .updateComponent(Component.Type.CHAT) { copy(enabled = true) }
            .updateComponent(Component.Type.MEMBERS) { copy(enabled = true) }

    /**
     * Also resets CHAT to disabled and unflagged; on a set without capture types, such as the
     * audience default, only CHAT changes.
     */
    fun flagCaptureComponents(): Components =
        updateComponent(Component.Type.FRONT_CAMERA) { copy(flagged = true) }
            .updateComponent(Component.Type.VIDEO_CAPTURE) { copy(flagged = true) }
            .updateComponent(Component.Type.AUDIO_CAPTURE) { copy(flagged = true) }
            .updateComponent(Component.Type.CHAT) { copy(enabled = false, flagged = false) }

    fun enableChat(): Components =
        updateComponent(Component.Type.CHAT) { copy(enabled = true) }

    internal class Factory(private val isCoHost: Boolean) {
        /**
         * Co-hosts get RAISE_HAND besides CHAT and MEMBERS; every entry starts enabled, unflagged
         * and without a token.
         */
        fun createDefaultComponents(): Components = if (isCoHost) {
            Components(
                mapOf(
                    Component.Type.CHAT to Component(),
                    Component.Type.MEMBERS to Component(),
                    Component.Type.RAISE_HAND to Component()
                )
            )
        } else {
            Components(
                mapOf(
                    Component.Type.CHAT to Component(),
                    Component.Type.MEMBERS to Component()
                )
            )
        }

        fun createHostComponents(): Components {
            return Components(
                map = mapOf(
                    Component.Type.CHAT to Component(),
                    Component.Type.VIDEO_CAPTURE to Component(),
                    Component.Type.AUDIO_CAPTURE to Component(),
                    Component.Type.FRONT_CAMERA to Component(),
                    Component.Type.MEMBERS to Component()
                )
            )
        }

        fun transitionComponents(
            currentComponents: Components,
            previousRole: Participant.Role,
            newRole: Participant.Role
        ): Components {
            // Same-role moves return the current set unchanged. Example: Audience to CoHost starts
            // from the five host types and keeps the current CHAT and MEMBERS values; RAISE_HAND
            // is dropped because the host set lacks it, and the capture types start at defaults.
            return when (previousRole) {
                is Participant.Role.Audience -> when (newRole) {
                    is Participant.Role.Audience -> currentComponents
                    is Participant.Role.CoHost -> createHostComponents().merge(currentComponents)
                }
                // The default set holds RAISE_HAND only when isCoHost is true, so that flag
                // decides whether RAISE_HAND exists after the move.
                Participant.Role.CoHost -> when (newRole) {
                    is Participant.Role.Audience -> createDefaultComponents().merge(currentComponents)
                    is Participant.Role.CoHost -> currentComponents
                }
            }
        }
    }

    // Takes values from [components] only for types already present here.
    fun merge(components: Components): Components {
        // Entries of this set missing from the argument keep their own values.
        var mergedMap = map.toMutableMap()

        components.map.forEach { (key, value) ->
            if (key in mergedMap) {
                mergedMap[key] = value
            }
        }
        return Components(mergedMap)
    }

    /**
     * Returns this when the type is absent or the lambda yields null; otherwise a new set with
     * that one entry replaced, so chained calls never add types.
     */
    fun updateComponent(
        type: Component.Type,
        onComponent: Component.() -> Component?
    ): Components = getComponent(type)?.let { component ->
        component.onComponent()?.let { updatedComponent ->
            Components(map = map + (type to updatedComponent))
        }
    } ?: this
}
