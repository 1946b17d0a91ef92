/*
 * Keeps the list of streams shown in the livestream, with each stream identified by its uid. Every
 * method reads the current list from an AtomicReference, builds a new list and sets it back, so a
 * reader always gets a whole list. upsert puts a stream with a new uid at the front, while
 * addStream moves it to the end.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel

import java.util.concurrent.atomic.AtomicReference
import uk.co.valroro.feature.livestream.ui.compose.Stream
import uk.co.valroro.feature.livestream.ui.compose.Streams

class StreamsRepository {

    /**
     * Starts empty; uid is the identity used by every lookup and update.
     */
    private val streams = AtomicReference<List<Stream>>(emptyList())

    fun upsert(stream: Stream) {
        val list = streams.get()
        // Example: with [A(1), B(2)], a new C(3) gives [C, A, B], while a new B'(2) replaces B in
        // place and gives [A, B'].
        val affected = list.filter { it.uid == stream.uid }
        val updated = if (affected.isEmpty()) {
            listOf(stream) + list
        } else {
            val mutable = list.toMutableList()
            affected.forEach { old ->
                val idx = list.indexOf(old)
                if (idx != -1) mutable[idx] = stream
            }
            mutable.toList()
        }
        streams.set(updated)
    }

    fun clear() = streams.set(emptyList())

    /**
     * Returns a new list ordered by ascending uid; the stored order is left unchanged.
     */
    fun getSortedStreams(): Streams = Streams(streams.get().sortedBy { it.uid }.toList<Stream>())

    /**
     * Matches only when the stream with that uid is a LocalHost; a RemoteHost with the same uid
     * gives null.
     */
    fun getLocalHost(uid: Int): Stream.LocalHost? = streams.get()
        .filterIsInstance<Stream.LocalHost>()
        .find { it.uid == uid }

    fun getRemoteHost(uid: Int): Stream.RemoteHost? = streams.get()
        .filterIsInstance<Stream.RemoteHost>()
        .find { it.uid == uid }

    fun removeStream(streamId: Int) {
        val homeStreams = streams.get()
        streams.set(
            homeStreams.toMutableList().apply {
                // Drops every stream whose uid equals streamId.
                removeIf { it.isStreamId(streamId) }
            },
        )
    }

    private fun Stream.isStreamId(id: Int): Boolean = uid == id

    fun addStream(stream: Stream): Boolean {
        val updated = streams.get().toMutableList()
        // Any stream with the same uid is removed and the new one is appended at the end; the
        // result is true when an earlier one was removed.
        val isPrevious = updated.removeIf { s -> s.uid == stream.uid }
        updated.add(stream)
        streams.set(updated)
        return isPrevious
    }

    fun toggleRemoteHost(stream: Stream) {
        streams.set(
            streams.get().map { homeStream ->
                if (homeStream.uid == stream.uid && homeStream is Stream.RemoteHost) {
                    homeStream.copy(
                        fit = !homeStream.fit,
                    )
                } else {
                    homeStream
                }
            },
        )
    }
}
