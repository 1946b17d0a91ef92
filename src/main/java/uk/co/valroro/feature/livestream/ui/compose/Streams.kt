/*
 * Holds the streams on screen and answers layout questions about them, counting screencasting
 * remote hosts apart from the others.
 */
package uk.co.valroro.feature.livestream.ui.compose

import androidx.compose.runtime.Immutable

@Immutable
data class Streams(val list: List<Stream> = emptyList()) {

    // Remote hosts that are not screencasting
    fun getRemoteHosts() = list
        .asSequence()
        .filterIsInstance<Stream.RemoteHost>()
        .filter { !it.screencast }
        .toList()

    fun isLocalAndRemote(): Boolean = list.any { it is Stream.LocalHost }
        && getRemoteHosts().isNotEmpty()

    /**
     * One local host with one non-screencasting remote is multi-stream, and so are two such
     * remotes.
     */
    fun isMultiStream(): Boolean = isLocalAndRemote() || getRemoteHosts().size > 1

    fun findFirstRemoteHost(): Stream.RemoteHost? = list.filterIsInstance<Stream.RemoteHost>()
        .firstOrNull { it.screencast }

    // A shared screen is landscape content, so only streams without one use the portrait layout.
    fun usesPortraitLayout(): Boolean = findFirstRemoteHost() == null
}
