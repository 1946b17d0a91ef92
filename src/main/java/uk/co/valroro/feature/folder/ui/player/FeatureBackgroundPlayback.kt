package uk.co.valroro.feature.folder.ui.player

/**
 * Whether folder tracks keep playing once the app's task is removed.
 */
interface FeatureBackgroundPlayback {
    val isEnabled: Boolean
}
