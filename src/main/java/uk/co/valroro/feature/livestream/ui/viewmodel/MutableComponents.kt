/*
 * Keeps livestream control toggles in a SavedStateHandle and mirrors them into the components of
 * the screen state. Each setter writes its key and then rebuilds every component's flag from the
 * saved values on the main dispatcher. updateComponent patches a single component directly and
 * leaves the saved state untouched. As a result, the next rebuild overwrites that component's
 * flagged value with the saved one.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import uk.co.valroro.feature.livestream.ui.compose.Component
import uk.co.valroro.feature.livestream.ui.compose.Components
import uk.co.valroro.feature.livestream.ui.compose.LivestreamScreenState

class MutableComponents(private val savedStateHandle: SavedStateHandle,
                        private val screenState: MutableStateFlow<LivestreamScreenState>,
                        private val viewModelScope: CoroutineScope) {

    /**
     * Reapplies every saved flag to the components already in the screen state and keeps their
     * other fields.
     */
    private fun rebuildComponents() {
        screenState.value = screenState.value.run {
            copy(components = configureComponents(componentsState))
        }
    }

    private fun <T> saveAndUpdateState(key: String, data: T) {
        // The save runs in a launched coroutine, so a getter called straight after a setter can
        // still return the old value.
        viewModelScope.launch(Dispatchers.Main) {
            savedStateHandle.set(key, data)
            rebuildComponents()
        }
    }

    fun updateComponent(type: Component.Type, onComponent: (Component) -> Component) {
        screenState.value = screenState.value.run {
            copy(components = componentsState.updateComponent(type, onComponent))
        }
    }

    /**
     * Enables or disables every control at once and keeps their flags; the saved state is not
     * touched.
     */
    fun setEnabled(enabled: Boolean) {
        screenState.value = screenState.value.run {
            copy(components = Component.Type.values().fold(componentsState) { acc, type ->
                acc.updateComponent(type) { copy(enabled = enabled) }
            })
        }
    }

    /**
     * Only the flagged field of each listed component is set, and each flag is read fresh from
     * saved state through the getters below.
     */
    fun configureComponents(components: Components): Components =
        components
            .updateComponent(Component.Type.RAISE_HAND) { copy(flagged = isHandRaised) }
            .updateComponent(Component.Type.MEMBERS) { copy(flagged = isShowMembers) }
            .updateComponent(Component.Type.CHAT) { copy(flagged = isShowChat) }
            .updateComponent(Component.Type.AUDIO_CAPTURE) { copy(flagged = isAudioEnabled) }
            .updateComponent(Component.Type.FRONT_CAMERA) { copy(flagged = isFrontCamera) }
            .updateComponent(Component.Type.VIDEO_CAPTURE) { copy(flagged = isCameraEnabled) }

    /**
     * When a key is absent, audio, camera, chat and front camera default to on, and a raised hand
     * and the members view default to off.
     */
    val isAudioEnabled: Boolean get() = savedStateHandle.get<Boolean>("audioEnabled") ?: true
    val isCameraEnabled: Boolean get() = savedStateHandle.get<Boolean>("cameraEnabled") ?: true
    val isShowChat: Boolean get() = savedStateHandle.get<Boolean>("showChat") ?: true
    val isFrontCamera: Boolean get() = savedStateHandle.get<Boolean>("frontCamera") ?: true
    val isHandRaised: Boolean get() = savedStateHandle.get<Boolean>("handRaised") ?: false
    val isShowMembers: Boolean get() = savedStateHandle.get<Boolean>("showMembers") ?: false
    fun setShowMembers(bool: Boolean) = saveAndUpdateState("showMembers", bool)
    fun setAudioEnabled(bool: Boolean) = saveAndUpdateState("audioEnabled", bool)
    fun setCameraEnabled(bool: Boolean) = saveAndUpdateState("cameraEnabled", bool)
    fun setShowChat(bool: Boolean) = saveAndUpdateState("showChat", bool)
    fun setFrontCamera(bool: Boolean) = saveAndUpdateState("frontCamera", bool)
    fun setHandRaised(bool: Boolean) = saveAndUpdateState("handRaised", bool)
    fun setPresenterComponent(bool: Boolean) = saveAndUpdateState("presenter", bool)
}
