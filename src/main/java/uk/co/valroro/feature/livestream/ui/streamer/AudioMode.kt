/*
 * Lists the audio modes a streamer can pick and reads the chosen one from the app's default shared
 * preferences, falling back to DEFAULT when nothing is stored.
 */
package uk.co.valroro.feature.livestream.ui.streamer

import android.app.Application
import androidx.preference.PreferenceManager
import com.google.errorprone.annotations.Keep
import javax.inject.Inject
import uk.co.valroro.lib.resources.R

@Keep
public enum class AudioMode {
    DEFAULT,
    CHATROOM,
    ROLE_PLAY,
    KTV,
    VOICE_RADIO,
    MUSIC_TEACHING,
    DUAL_TEACHER;

    public class Provider @Inject constructor(
        private val application: Application,
    ) {
        /**
         * The stored value must exactly match a constant's name, because valueOf does the lookup.
         * A missing key yields DEFAULT.name and so DEFAULT.
         */
        public fun loadMode(): AudioMode =
            application
                .run {
                    val key = getString(R.string.pref_key_audio_mode)
                    PreferenceManager.getDefaultSharedPreferences(this)
                        .getString(key, DEFAULT.name)
                }
                ?.let(AudioMode::valueOf)
                ?: DEFAULT
    }
}
