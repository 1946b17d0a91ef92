/*
 * Translates each AudioMode into the Agora RTC audio profile constant and the audio scenario used
 * to configure the engine. Both mappings are exhaustive whens, so a new mode must be added to
 * each.
 */
package uk.co.valroro.feature.livestream.ui.streamer

import io.agora.rtc2.Constants

internal object AudioModeExt {
    /**
     * @see [Constants.AudioProfile]
     */
    fun AudioMode.toAudioProfile(): Int =
        when (this) {
            AudioMode.DEFAULT -> Constants.AUDIO_PROFILE_DEFAULT
            AudioMode.CHATROOM -> Constants.AUDIO_PROFILE_SPEECH_STANDARD
            AudioMode.ROLE_PLAY -> Constants.AUDIO_PROFILE_MUSIC_STANDARD
            // MUSIC_TEACHING and DUAL_TEACHER share a stereo profile but differ in scenario:
            // GAME_STREAMING versus CHATROOM.
            AudioMode.DUAL_TEACHER,
            AudioMode.MUSIC_TEACHING,
            ->
                Constants.AUDIO_PROFILE_MUSIC_STANDARD_STEREO
            AudioMode.VOICE_RADIO -> Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY_STEREO
            AudioMode.KTV -> Constants.AUDIO_PROFILE_MUSIC_HIGH_QUALITY
        }

    /**
     * @see [Constants.AudioScenario]
     */
    fun AudioMode.toAudioScenario(): Constants.AudioScenario =
        when (this) {
            AudioMode.DEFAULT -> Constants.AudioScenario.DEFAULT
            // KTV therefore pairs AUDIO_PROFILE_MUSIC_HIGH_QUALITY with GAME_STREAMING.
            AudioMode.KTV,
            AudioMode.VOICE_RADIO,
            AudioMode.MUSIC_TEACHING,
            ->
                Constants.AudioScenario.GAME_STREAMING
            AudioMode.CHATROOM,
            AudioMode.ROLE_PLAY,
            AudioMode.DUAL_TEACHER,
            ->
                Constants.AudioScenario.CHATROOM
        }
}
