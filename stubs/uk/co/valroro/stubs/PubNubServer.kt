/*
 * Stand-in for PubNub's network, a host that can't be had here. The served PubNub SDK is pointed
 * at it by the community configuration's pubnub origin. A small HTTP server on a loopback port for
 * the calls the app makes: publish, subscribe (long poll), leave and here-now. What one client
 * publishes reaches every client subscribed to that channel; a subscriber is present on the
 * channel until it leaves, and a subscriber to "<channel>-pnpres" hears the joins and leaves.
 */
package uk.co.valroro.stubs

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class PubNubServer(port: Int = 0) {

    /** A message as subscribers get it; [timetoken] orders them. */
    class Published(val timetoken: Long, val channel: String, val publisher: String, val payload: Any?)

    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val lock = Object()
    private var lastTimetoken = System.currentTimeMillis() * 10_000

    /** Everything published, oldest first. */
    val published: MutableList<Published> = java.util.Collections.synchronizedList(mutableListOf())
    /** Present user ids by channel. */
    val present = ConcurrentHashMap<String, MutableSet<String>>()

    /** What the community configuration hands the app as its PubNub origin. */
    val origin: String get() = "http://localhost:${server.address.port}"

    fun start(): PubNubServer = apply {
        server.executor = Executors.newCachedThreadPool { Thread(it, "pubnub-stand-in").apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                serve(exchange)
            } catch (e: java.io.IOException) {
                // the client gave up waiting (an unsubscribe cancels its long poll)
            } finally {
                exchange.close()
                Traffic.answered()
            }
        }
        server.start()
    }

    fun stop() {
        server.stop(0)
        synchronized(lock) { lock.notifyAll() }
    }

    /** Publishes [payload] on [channel] as user [publisher] would. */
    fun publish(channel: String, payload: Any?, publisher: String = "server"): Long = synchronized(lock) {
        val timetoken = ++lastTimetoken
        published += Published(timetoken, channel, publisher, payload)
        lock.notifyAll()
        timetoken
    }

    private fun serve(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val uuid = query["uuid"].orEmpty()
        val body: Any? = when {
            // publish/{pubKey}/{subKey}/0/{channel}/0/{message}, or the message as a POST body
            path.firstOrNull() == "publish" && path.size >= 6 -> {
                val message = if (path.size > 6) path[6] else exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                val timetoken = publish(path[4], JsonParser.parseString(message), uuid)
                listOf(1, "Sent", timetoken.toString())
            }
            // v2/subscribe/{subKey}/{channels}/0
            path.take(2) == listOf("v2", "subscribe") && path.size >= 4 -> subscribe(path[2], path[3].split(','), uuid, query["tt"]?.toLongOrNull() ?: 0)
            // v2/presence/sub-key/{subKey}/channel/{channels}/leave
            path.take(2) == listOf("v2", "presence") && path.lastOrNull() == "leave" -> {
                path[5].split(',').forEach { leave(it, uuid) }
                mapOf("status" to 200, "message" to "OK", "action" to "leave", "service" to "Presence")
            }
            path.take(2) == listOf("v2", "presence") && path.lastOrNull() == "heartbeat" ->
                mapOf("status" to 200, "message" to "OK", "service" to "Presence")
            // v2/presence/sub_key/{subKey}/channel/{channels}: here now
            path.take(2) == listOf("v2", "presence") && path.size == 6 -> hereNow(path[5].split(','))
            else -> null
        }
        val bytes = (if (body == null) "{\"status\":404,\"error\":true}" else gson.toJson(body)).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * A first call (tt 0) answers at once with the timetoken from before the subscriber's joins, so it hears its
     * own join as PubNub delivers it; later ones wait for news up to 20 s.
     */
    private fun subscribe(subKey: String, channels: List<String>, uuid: String, since: Long): Map<String, Any?> {
        val beforeJoins = synchronized(lock) { lastTimetoken }
        channels.filterNot { it.endsWith("-pnpres") }.forEach { join(it, uuid) }
        val deadline = System.currentTimeMillis() + 20_000
        synchronized(lock) {
            if (since == 0L) return envelope(beforeJoins, emptyList(), subKey)
            while (true) {
                val news = published.toList().filter { it.timetoken > since && it.channel in channels }
                val wait = deadline - System.currentTimeMillis()
                if (news.isNotEmpty() || wait <= 0) return envelope(news.lastOrNull()?.timetoken ?: since, news, subKey)
                lock.wait(wait)
            }
        }
    }

    private fun envelope(timetoken: Long, news: List<Published>, subKey: String) = mapOf(
        "t" to mapOf("t" to timetoken.toString(), "r" to 1),
        "m" to news.map {
            mapOf("a" to "1", "f" to 0, "i" to it.publisher, "p" to mapOf("t" to it.timetoken.toString(), "r" to 1),
                "k" to subKey, "c" to it.channel, "d" to it.payload, "b" to it.channel)
        },
    )

    private fun join(channel: String, uuid: String) {
        val users = present.getOrPut(channel) { ConcurrentHashMap.newKeySet() }
        if (users.add(uuid)) presenceEvent(channel, "join", uuid, users.size)
    }

    private fun leave(channel: String, uuid: String) {
        val users = present[channel] ?: return
        if (users.remove(uuid)) presenceEvent(channel, "leave", uuid, users.size)
    }

    private fun presenceEvent(channel: String, action: String, uuid: String, occupancy: Int) {
        publish("$channel-pnpres", mapOf("action" to action, "uuid" to uuid, "timestamp" to System.currentTimeMillis() / 1000, "occupancy" to occupancy), uuid)
    }

    private fun hereNow(channels: List<String>): Map<String, Any?> {
        val occupants = channels.associateWith { present[it]?.toList().orEmpty() }
        return if (channels.size == 1) {
            val users = occupants.values.first()
            mapOf("status" to 200, "message" to "OK", "service" to "Presence", "occupancy" to users.size, "uuids" to users)
        } else {
            mapOf("status" to 200, "message" to "OK", "service" to "Presence", "payload" to mapOf(
                "channels" to occupants.mapValues { (_, users) -> mapOf("occupancy" to users.size, "uuids" to users) },
                "total_channels" to channels.size,
                "total_occupancy" to occupants.values.sumOf { it.size },
            ))
        }
    }
}
