/*
 * Stand-in for the community REST API, a server that can't be had here. A small HTTP server on a
 * loopback port, written from the app's Retrofit interfaces and DTOs; it keeps real state in
 * memory: an account registered can log in, and the session it is handed authorises later calls.
 */
package uk.co.valroro.stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class CommunityServer(port: Int = 0) {

    class Member(
        val id: String,
        val email: String,
        var password: String,
        var username: String,
        var displayName: String,
        var acceptedTermsVersion: Int? = null,
        var acceptedPrivacyVersion: Int? = null,
        var onboardingCompleted: Boolean = false,
        var emailConfirmed: Boolean = true,
    ) {
        val seenWalkthroughSteps: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val customValues = ConcurrentHashMap<String, String>()
        var deviceToken: String? = null
    }

    class Group(val id: String, val key: String, var name: String, val membershipType: String, val members: MutableSet<String>)

    class Post(val id: Long, val authorId: String, var content: String, val groupKey: String?, val scheduledAt: String? = null)

    class Comment(val id: Long, val postId: Long, val authorId: String, val body: String, val parentId: Long?)

    class Event(val id: Long, val title: String, val startsAt: java.time.Instant, val groupKey: String? = null)

    class Activity(val id: Long, val memberId: String, val title: String, val action: String?, var seen: Boolean = false, var counted: Boolean = true)

    class Rsvp(val value: String, val alertBeforeSeconds: Long?)

    class Session(val secretId: String, val secret: String, val refreshToken: String, val memberId: String)

    class Request(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val member: Member?,
        val params: List<String>,
        val bytes: ByteArray = ByteArray(0),
        val rawQuery: String = "",
    ) {
        fun json(): JsonObject = gson.fromJson(body.ifBlank { "{}" }, JsonObject::class.java)

        /** Every value of a repeated query parameter such as event_ids[]. */
        fun listQuery(name: String): List<String> = rawQuery.split('&').map { it.split('=', limit = 2).map { part -> java.net.URLDecoder.decode(part, "UTF-8") } }
            .filter { it.size == 2 && it[0] == name }.map { it[1] }
    }

    /** A [body] that is a ByteArray is sent as it is, with [contentType]; any other body as JSON. */
    class Response(val status: Int, val body: Any? = null, val contentType: String = "application/json")

    /** An object uploaded to the S3 stand-in route. */
    class StoredObject(val contentType: String, val bytes: ByteArray)

    private class Route(val method: String, val path: Regex, val auth: Boolean, val handle: (Request) -> Response)

    private val routes = mutableListOf<Route>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://localhost:${server.address.port}/"

    val members = ConcurrentHashMap<String, Member>()
    /** Groups by key; the server holds none until a test adds them. */
    val groups = ConcurrentHashMap<String, Group>()
    val posts = ConcurrentHashMap<Long, Post>()
    val comments = ConcurrentHashMap<Long, Comment>()
    val events = ConcurrentHashMap<Long, Event>()
    val activities = ConcurrentHashMap<Long, Activity>()
    /** RSVPs as "eventId/memberId". */
    val rsvps = ConcurrentHashMap<String, Rsvp>()
    /** Likes as "collection/id/memberId", e.g. "posts/3/1". */
    val likes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val ids = AtomicLong()
    val sessions = ConcurrentHashMap<String, Session>()

    /** The configuration the server hands out; a test may change it before the app asks. */
    val configuration: MutableMap<String, Any?> = defaultConfiguration()

    /** Every request served, as "METHOD /path", in order. */
    val served: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Sign-in codes mailed by POST /api/v1/magic_links: code to member id; a code signs in once. */
    val magicCodes = ConcurrentHashMap<String, String>()
    /** Password-reset codes mailed by POST /api/v1/password_resets: code to member id. */
    val resetCodes = ConcurrentHashMap<String, String>()
    /** Ids of the members sent a confirmation e-mail, once per request. */
    val confirmationsSent: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    /** Access tokens the community's OpenID provider issued, with the e-mail each signs in. */
    val openIdTokens = ConcurrentHashMap<String, String>()
    /** The custom profile fields the community asks for, as the API lists them. */
    val customUserFields: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())

    /** Objects uploaded by PUT /s3/{bucket}/{key...}, by their path. */
    val objects = ConcurrentHashMap<String, StoredObject>()


    init {
        route("GET", "/api/v1/configuration") { Response(200, configuration) }
        route("GET", "/api/v1/startup", auth = true) { request -> Response(200, startup(request.member!!)) }
        route("POST", "/api/v1/accounts") { request -> register(request.json()) }
        route("POST", "/api/v1/sessions") { request -> login(request.json()) }
        route("DELETE", "/api/v1/sessions", auth = true) { request ->
            sessions.remove(request.headers["x-secret-id"])
            Response(204)
        }
        route("POST", "/api/v1/sessions/refresh") { request -> refresh(request) }
        route("GET", "/api/v2/account", auth = true) { request -> Response(200, mapOf("account" to accountDto(request.member!!))) }
        route("PATCH", "/api/v2/account", auth = true) { request ->
            val member = request.member!!
            val json = request.json()
            json.get("display_name")?.takeUnless { it.isJsonNull }?.let { member.displayName = it.asString }
            json.get("onboarding_completed")?.takeUnless { it.isJsonNull }?.let { member.onboardingCompleted = it.asBoolean }
            Response(200, mapOf("account" to accountDto(member)))
        }
        route("POST", "/api/v1/magic_links") { request ->
            val member = memberByEmail(request.json().get("email")?.asString) ?: return@route Response(404, mapOf("error" to "not found"))
            magicCodes[UUID.randomUUID().toString()] = member.id
            Response(201)
        }
        route("POST", "/api/v1/magic_sessions") { request ->
            magicCodes.remove(request.json().get("code")?.asString.orEmpty())?.let { members[it] }
                ?.let { Response(201, mapOf("authentication_token" to tokenDto(openSession(it)))) }
                ?: Response(400, mapOf("errors" to mapOf("magic_link" to "invalid")))
        }
        // OpenID Connect callback: the provider's access token signs its member in (a new one is registered)
        route("POST", "/api/v1/openid_connect/callback") { request ->
            val email = openIdTokens[request.json().get("access_token")?.asString.orEmpty()]
                ?: return@route Response(403, mapOf("errors" to mapOf("access_token" to "invalid")))
            val member = memberByEmail(email) ?: addMember(email, UUID.randomUUID().toString()).apply { onboardingCompleted = false }
            Response(201, mapOf("authentication_token" to tokenDto(openSession(member))))
        }
        route("POST", "/api/v1/password_resets") { request ->
            val member = memberByEmail(request.json().get("email")?.asString) ?: return@route Response(404, mapOf("error" to "not found"))
            resetCodes[UUID.randomUUID().toString()] = member.id
            Response(201)
        }
        route("POST", "/api/v1/email_confirmations", auth = true) { request ->
            if (request.member!!.emailConfirmed) return@route Response(422, mapOf("error" to "already confirmed"))
            confirmationsSent += request.member.id
            Response(201)
        }
        route("PATCH", "/api/v2/account/legal_document_agreement", auth = true) { request ->
            val json = request.json()
            request.member!!.acceptedTermsVersion = json.get("accepted_terms_and_conditions_version")?.asString?.toIntOrNull()
            request.member.acceptedPrivacyVersion = json.get("accepted_privacy_policy_version")?.asString?.toIntOrNull()
            Response(204)
        }
        route("POST", "/api/v2/account/complete_onboarding", auth = true) { request ->
            request.member!!.onboardingCompleted = true
            Response(204)
        }
        route("GET", "/api/v2/account/custom_user_fields", auth = true) { Response(200, mapOf("fields" to customUserFields.toList())) }
        route("PATCH", "/api/v2/account/custom_user_values", auth = true) { request ->
            request.json().entrySet().forEach { (key, value) -> request.member!!.customValues[key] = value.asString }
            Response(204)
        }
        route("POST", "/api/v2/walkthrough_steps/{id}/mark_seen", auth = true) { request ->
            request.member!!.seenWalkthroughSteps += request.params[0]
            Response(204)
        }
        route("DELETE", "/api/v2/account", auth = true) { request ->
            val member = request.member!!
            members.remove(member.id)
            sessions.values.removeIf { it.memberId == member.id }
            if (request.json().get("delete_content")?.asBoolean == true) posts.values.removeIf { it.authorId == member.id }
            Response(204)
        }
        route("POST", "/api/v1/device_tokens", auth = true) { request ->
            request.member!!.deviceToken = request.json().get("token")?.asString
            Response(201)
        }
        route("GET", "/api/v2/paywall", auth = true) { Response(200, mapOf("plans" to emptyList<Any>())) }
        route("GET", "/api/v3/payment_ticket", auth = true) { Response(404) }
        route("GET", "/api/v1/purser/owned_products", auth = true) { Response(200, mapOf("products" to emptyList<Any>())) }
        route("PUT", "/s3/{bucket}/{key...}") { request ->
            val type = request.headers["content-type"] ?: "application/octet-stream"
            objects[request.path] = StoredObject(type, request.bytes)
            Response(200)
        }
        route("GET", "/s3/{bucket}/{key...}") { request ->
            objects[request.path]?.let { Response(200, it.bytes, it.contentType) } ?: Response(404, mapOf("error" to "not found"))
        }
        // feeds and posts (ids are numbers: the app reads post, comment and author ids as Long)
        route("GET", "/api/v2/onefeed", auth = true) { request -> postPage(request, posts.values.filter { it.scheduledAt == null }) }
        route("GET", "/api/v2/posts/scheduled", auth = true) { request ->
            postPage(request, posts.values.filter { it.scheduledAt != null && it.authorId == request.member!!.id })
        }
        route("GET", "/api/v2/users/{user_id}/posts", auth = true) { request ->
            postPage(request, posts.values.filter { it.scheduledAt == null && it.authorId == request.params[0] })
        }
        route("GET", "/api/v2/groups/{group_key}/posts", auth = true) { request ->
            if (groups[request.params[0]] == null) Response(404, mapOf("error" to "not found"))
            else postPage(request, posts.values.filter { it.scheduledAt == null && it.groupKey == request.params[0] })
        }
        route("GET", "/api/v2/posts/badges", auth = true) { Response(200, mapOf("post_badges" to emptyList<Any>())) }
        route("GET", "/api/v2/posts/bookmarks", auth = true) { Response(200, mapOf("bookmarks" to emptyList<Any>())) }
        route("GET", "/api/v2/account/votes", auth = true) { Response(200, mapOf("votes" to emptyList<Any>())) }
        route("POST", "/api/v2/posts", auth = true) { request -> createPost(request) }
        route("GET", "/api/v2/posts/{id}", auth = true) { request ->
            post(request)?.let { Response(200, mapOf("post" to postDto(it, request.member))) } ?: Response(404, mapOf("error" to "not found"))
        }
        route("DELETE", "/api/v2/posts/{id}", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            if (post.authorId != request.member!!.id) return@route Response(403, mapOf("error" to "forbidden"))
            posts.remove(post.id)
            comments.values.removeIf { it.postId == post.id }
            likes.removeIf { it.startsWith("posts/${post.id}/") }
            Response(204)
        }
        route("POST", "/api/v1/{collection}/{id}/likes", auth = true) { request ->
            if (!likeableExists(request.params[0], request.params[1])) Response(404, mapOf("error" to "not found"))
            else { likes += "${request.params[0]}/${request.params[1]}/${request.member!!.id}"; Response(201) }
        }
        route("DELETE", "/api/v1/{collection}/{id}/likes", auth = true) { request ->
            likes -= "${request.params[0]}/${request.params[1]}/${request.member!!.id}"
            Response(204)
        }
        route("GET", "/api/v2/account/likes", auth = true) { request ->
            // likeable_type "Post" or "Comment"; the app matches the ids itself
            val collection = request.query["likeable_type"].orEmpty().lowercase() + "s"
            val mine = likes.map { it.split('/') }.filter { it[0] == collection && it[2] == request.member!!.id }
            Response(200, mapOf("data" to mine.map { mapOf("likeable_id" to it[1]) }))
        }
        // comments on posts; a reply is a comment with a parent
        route("GET", "/api/v2/comments/badges", auth = true) { Response(200, mapOf("comment_badges" to emptyList<Any>())) }
        route("GET", "/api/v2/posts/{id}/comments", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            commentPage(request, comments.values.filter { it.postId == post.id && it.parentId == null })
        }
        route("GET", "/api/v2/comments/{id}/replies", auth = true) { request ->
            val parent = request.params[0].toLongOrNull()?.let { comments[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            commentPage(request, comments.values.filter { it.parentId == parent.id })
        }
        route("GET", "/api/v2/comments/{id}", auth = true) { request ->
            request.params[0].toLongOrNull()?.let { comments[it] }?.let { Response(200, mapOf("comment" to commentDto(it))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        route("POST", "/api/v2/posts/{id}/comments", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val body = request.json().get("body")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            val parentId = request.query["parent_id"]?.toLongOrNull()
            if (body.isBlank()) return@route Response(422, mapOf("errors" to mapOf("body" to listOf("can't be blank"))))
            if (parentId != null && comments[parentId]?.postId != post.id) {
                return@route Response(422, mapOf("errors" to mapOf("parent_id" to listOf("is invalid"))))
            }
            val comment = Comment(ids.incrementAndGet(), post.id, request.member!!.id, body, parentId).also { comments[it.id] = it }
            Response(201, mapOf("comment" to commentDto(comment)))
        }
        // groups
        route("GET", "/api/v2/groups", auth = true) { request ->
            groupPage(request, groups.values.filter { it.membershipType != "Secret" || request.member!!.id in it.members })
        }
        route("GET", "/api/v2/groups/available", auth = true) { request ->
            groupPage(request, groups.values.filter { it.membershipType != "Secret" && request.member!!.id !in it.members })
        }
        route("GET", "/api/v2/account/groups", auth = true) { request ->
            groupPage(request, groups.values.filter { request.member!!.id in it.members })
        }
        route("GET", "/api/v2/groups/{group_key}", auth = true) { request ->
            groups[request.params[0]]?.let { Response(200, mapOf("group" to groupDto(it, request.member!!))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        // archive: one root folder, empty
        route("GET", "/api/v1/archive_folders/tagged/{tag}", auth = true) { request ->
            if (request.params[0] == "archive") Response(200, mapOf("data" to rootFolder())) else Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v1/archive_folders/{id}", auth = true) { request ->
            if (request.params[0] == "1") Response(200, mapOf("data" to rootFolder())) else Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v1/archive_folders/{id}/folders", auth = true) { request -> page(request, "data", emptyList<Any>()) { it } }
        route("GET", "/api/v1/archive_folders/{id}/assets", auth = true) { request -> page(request, "data", emptyList<Any>()) { it } }
        // activity and messages: nothing happens to the member here, so both are empty
        // A member's activities, newest first; the counter is what arrived since the app last reset it.
        route("GET", "/api/v2/activities/total_count", auth = true) { request ->
            Response(200, mapOf("total_count" to activities.values.count { it.memberId == request.member!!.id && it.counted }))
        }
        route("DELETE", "/api/v2/activities/total_count", auth = true) { request ->
            activities.values.filter { it.memberId == request.member!!.id }.forEach { it.counted = false }
            Response(204)
        }
        route("GET", "/api/v2/activities", auth = true) { request ->
            Response(200, mapOf("activities" to activities.values.filter { it.memberId == request.member!!.id }.sortedByDescending { it.id }.map {
                mapOf("id" to it.id.toString(), "title" to it.title, "action" to it.action, "seen" to it.seen)
            }))
        }
        route("POST", "/api/v2/activities/{id}/seen", auth = true) { request ->
            val activity = request.params[0].toLongOrNull()?.let { activities[it] }?.takeIf { it.memberId == request.member!!.id }
                ?: return@route Response(404, mapOf("error" to "not found"))
            activity.seen = true
            Response(204)
        }
        route("POST", "/api/v2/activities/mark_all_as_read", auth = true) { request ->
            activities.values.filter { it.memberId == request.member!!.id }.forEach { it.seen = true }
            Response(204)
        }
        route("GET", "/api/v1/conversations", auth = true) { Response(200, mapOf("conversations" to emptyList<Any>(), "meta" to emptyMap<String, Any>())) }
        // Hashtags are the #words of the published posts, counted per post; the query narrows them by text.
        route("GET", "/api/v2/hashtags", auth = true) { request ->
            val query = request.query["query"].orEmpty().removePrefix("#")
            val counts = posts.values.filter { it.scheduledAt == null }
                .flatMap { post -> Regex("#(\\w+)").findAll(post.content).map { it.groupValues[1] }.distinct().toList() }
                .groupingBy { it }.eachCount()
            Response(200, mapOf("hashtags" to counts.filterKeys { it.contains(query, ignoreCase = true) }
                .entries.sortedByDescending { it.value }.map { mapOf("text" to it.key, "count" to it.value) }))
        }
        // Events that start after now are "future", the others "past".
        route("GET", "/api/v2/events", auth = true) { request ->
            val future = request.query["direction"] != "past"
            val now = java.time.Instant.now()
            Response(200, mapOf("events" to events.values.filter { it.startsAt.isAfter(now) == future }.sortedBy { it.startsAt }.map(::eventDto)))
        }
        route("GET", "/api/v2/events/rsvps", auth = true) { request ->
            val mine = rsvps.filterKeys { it.substringAfter('/') == request.member!!.id }
            Response(200, mapOf("event_rsvps" to mine.mapNotNull { (key, rsvp) ->
                val event = events[key.substringBefore('/').toLong()] ?: return@mapNotNull null
                mapOf("status" to rsvp.value, "timestamp" to rsvp.alertBeforeSeconds?.let { event.startsAt.minusSeconds(it).toEpochMilli() }, "event" to eventDto(event))
            }))
        }
        route("GET", "/api/v2/events/rsvps/mine", auth = true) { request ->
            Response(200, mapOf("event_rsvps" to request.listQuery("event_ids[]").mapNotNull { id ->
                rsvps["$id/${request.member!!.id}"]?.let { mapOf("event_id" to id, "user_id" to request.member.id.toInt(), "value" to it.value, "alert_before_seconds" to it.alertBeforeSeconds) }
            }))
        }
        route("GET", "/api/v2/events/rsvps/summary", auth = true) { request ->
            Response(200, mapOf("event_rsvps" to request.listQuery("event_ids[]").map { id ->
                val answers = rsvps.filterKeys { it.substringBefore('/') == id }
                mapOf(
                    "event_id" to id,
                    "attendees" to answers.filterValues { it.value == "going" }.keys.mapNotNull { members[it.substringAfter('/')] }.map(::accountDto),
                    "rsvp_yes_count" to answers.values.count { it.value == "going" },
                    "rsvp_no_count" to answers.values.count { it.value == "not_going" },
                )
            }))
        }
        route("GET", "/api/v2/events/{id}", auth = true) { request ->
            val event = request.params[0].toLongOrNull()?.let { events[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("event" to eventDto(event)))
        }
        route("PUT", "/api/v2/events/{id}/rsvp", auth = true) { request ->
            val event = request.params[0].toLongOrNull()?.let { events[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            val json = request.json()
            val value = json.get("value")?.asString
            if (value !in setOf("going", "interested", "not_going")) return@route Response(422, mapOf("errors" to mapOf("value" to listOf("is invalid"))))
            rsvps["${event.id}/${request.member!!.id}"] = Rsvp(value!!, json.get("alert_before_seconds")?.takeUnless { it.isJsonNull }?.asLong)
            Response(204)
        }
        // Search matches what the store holds, ignoring case; the app pages through ?page=.
        route("GET", "/api/v1/search/posts", auth = true) { request ->
            postPage(request, posts.values.filter { it.scheduledAt == null && it.content.contains(request.query["query"].orEmpty(), ignoreCase = true) })
        }
        route("GET", "/api/v1/search/members", auth = true) { request ->
            val query = request.query["query"].orEmpty()
            page(request, "members", members.values.filter { it.displayName.contains(query, true) || it.username.contains(query, true) }.sortedBy { it.displayName }, ::friendDto)
        }
        route("GET", "/api/v1/search/assets", auth = true) { request -> page(request, "assets", emptyList<Any>()) { it } }
        route("GET", "/api/v1/search/archive_folders", auth = true) { request -> page(request, "archive_folders", emptyList<Any>()) { it } }
        route("GET", "/legal/{document}") { request -> Response(200, mapOf("document" to request.params[0])) }
        configuration["legal"] = mapOf(
            "terms_conditions" to mapOf("version" to 1, "url" to "${url}legal/terms"),
            "privacy_policy" to mapOf("version" to 1, "url" to "${url}legal/privacy"),
            "onboarding" to mapOf("version" to 1, "url" to "${url}legal/onboarding"),
        )
    }

    fun start(): CommunityServer = apply {
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        System.setProperty("aws.s3.endpoint", "${url}s3")
    }

    fun stop() = server.stop(0)

    /** Registers an account directly, as one made earlier on the community's web site. */
    fun addMember(email: String, password: String, username: String = email.substringBefore('@')): Member =
        Member(ids.incrementAndGet().toString(), email, password, username, username, onboardingCompleted = true).also { members[it.id] = it }

    /** Adds a group, as one an admin made on the web site; [members] belong to it. */
    fun addGroup(name: String, key: String = name.lowercase().replace(Regex("[^a-z0-9]+"), "-"), membershipType: String = "Public", vararg members: Member): Group =
        Group(ids.incrementAndGet().toString(), key, name, membershipType, ConcurrentHashMap.newKeySet<String>().apply { members.forEach { add(it.id) } })
            .also { groups[key] = it }

    /** Adds a post by [member], on [wall] when given, as one published earlier. */
    fun addPost(member: Member, text: String, wall: Group? = null): Post =
        Post(ids.incrementAndGet(), member.id, text, wall?.key).also { posts[it.id] = it }

    /** Opens a session for [member], as a login would; the app stores such a session. */
    fun addEvent(title: String, startsAt: java.time.Instant, wall: Group? = null): Event =
        Event(ids.incrementAndGet(), title, startsAt, wall?.key).also { events[it.id] = it }

    /** An activity for [member]'s activity centre; [action] is the link it opens. */
    fun addActivity(member: Member, title: String, action: String? = null): Activity =
        Activity(ids.incrementAndGet(), member.id, title, action).also { activities[it.id] = it }

    fun openSession(member: Member): Session =
        Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), UUID.randomUUID().toString(), member.id)
            .also { sessions[it.secretId] = it }

    private fun route(method: String, path: String, auth: Boolean = false, handle: (Request) -> Response) {
        val pattern = Regex(path.replace(Regex("\\{[^}]+\\.\\.\\.}"), "(.+)").replace(Regex("\\{[^}]+}"), "([^/]+)"))
        routes += Route(method, pattern, auth, handle)
    }

    private fun serve(exchange: HttpExchange) = try {
        handle(exchange)
    } catch (e: Throwable) {
        // a stand-in's own fault: answered as a server error, and shown
        e.printStackTrace()
        exchange.sendResponseHeaders(500, -1L)
        exchange.close()
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        served += "$method $path"
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to java.net.URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val raw = exchange.requestBody.readBytes()
        val body = raw.toString(Charsets.UTF_8)
        val session = headers["x-secret-id"]?.let { sessions[it] }?.takeIf { it.secret == headers["x-secret"] }
        val member = session?.let { members[it.memberId] }
        val response = routes.firstNotNullOfOrNull { route ->
            route.path.matchEntire(path)?.takeIf { route.method == method }?.let { match ->
                // no session at all is forbidden; a session that is unknown or expired asks for a refresh
                if (route.auth && member == null) Response(if (headers["x-secret-id"] == null) 403 else 401, mapOf("error" to "unauthorized"))
                else route.handle(Request(method, path, query, headers, body, member, match.groupValues.drop(1), raw, exchange.requestURI.rawQuery.orEmpty()))
            }
        } ?: Response(404, mapOf("error" to "not found"))
        val bytes = response.body?.let { it as? ByteArray ?: gson.toJson(it).toByteArray() }
        exchange.responseHeaders.add("Content-Type", response.contentType)
        exchange.sendResponseHeaders(response.status, bytes?.size?.toLong() ?: -1L)
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }

    private fun register(json: JsonObject): Response {
        val email = json.get("email")?.asString.orEmpty()
        val password = json.get("password")?.asString.orEmpty()
        if (!email.contains('@') || password.length < 6) {
            return Response(422, mapOf("errors" to mapOf("email" to listOf("is invalid"))))
        }
        if (members.values.any { it.email.equals(email, ignoreCase = true) }) {
            return Response(422, mapOf("errors" to mapOf("email" to listOf("has already been taken"))))
        }
        val member = addMember(email, password).apply { onboardingCompleted = false }
        member.acceptedTermsVersion = json.get("accepted_terms_and_conditions_version")?.takeUnless { it.isJsonNull }?.asInt
        member.acceptedPrivacyVersion = json.get("accepted_privacy_policy_version")?.takeUnless { it.isJsonNull }?.asInt
        return Response(201, mapOf("account" to accountDto(member)))
    }

    private fun memberByEmail(email: String?) = members.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun login(json: JsonObject): Response {
        val email = json.get("email")?.asString.orEmpty()
        val password = json.get("password")?.asString.orEmpty()
        val member = members.values.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password == password }
            ?: return Response(403, mapOf("error" to "invalid email or password"))
        return Response(201, mapOf("authentication_token" to tokenDto(openSession(member))))
    }

    private fun refresh(request: Request): Response {
        val old = sessions[request.headers["x-secret-id"]]
            ?.takeIf { it.refreshToken == request.headers["x-refresh-token"] }
            ?: return Response(401, mapOf("error" to "invalid refresh token"))
        sessions.remove(old.secretId)
        return Response(201, mapOf("authentication_token" to tokenDto(openSession(members.getValue(old.memberId)))))
    }

    private fun tokenDto(session: Session) =
        mapOf("secret_id" to session.secretId, "secret" to session.secret, "refresh_token" to session.refreshToken)

    fun accountDto(member: Member): Map<String, Any?> = mapOf(
        "id" to member.id,
        "username" to member.username,
        "display_name" to member.displayName,
        "verified" to false,
        "email_confirmed" to member.emailConfirmed,
        "follower_count" to 0,
        "following_count" to 0,
        "post_count" to 0,
        "group_ids" to groups.values.filter { member.id in it.members }.map { it.id },
        "accepted_privacy_policy_version" to member.acceptedPrivacyVersion,
        "accepted_terms_and_conditions_version" to member.acceptedTermsVersion,
    )

    private fun createPost(request: Request): Response {
        val json = request.json()
        val content = json.get("content")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        // the group picker hands on the group's id under group_key: either names the group
        val groupRef = json.get("group_key")?.takeUnless { it.isJsonNull }?.asString
        val groupKey = groupRef?.let { ref -> (groups[ref] ?: groups.values.firstOrNull { it.id == ref })?.key }
        if (groupRef != null && groupKey == null) return Response(422, mapOf("errors" to mapOf("group_key" to listOf("is invalid"))))
        if (content.isBlank()) return Response(422, mapOf("errors" to mapOf("content" to listOf("can't be blank"))))
        val scheduledAt = json.get("scheduled_at")?.takeUnless { it.isJsonNull }?.asString
        val post = Post(ids.incrementAndGet(), request.member!!.id, content, groupKey, scheduledAt).also { posts[it.id] = it }
        return Response(201, mapOf("post" to postDto(post, request.member)))
    }

    private fun post(request: Request): Post? = request.params[0].toLongOrNull()?.let { posts[it] }

    private fun likeableExists(collection: String, id: String) = when (collection) {
        "posts" -> id.toLongOrNull()?.let(posts::containsKey) == true
        "comments" -> id.toLongOrNull()?.let(comments::containsKey) == true
        else -> false
    }

    private fun likeCount(collection: String, id: Long) = likes.count { it.startsWith("$collection/$id/") }

    /** A page of [items] under [key], with the meta the app's MetaDto reads; ?page= and ?per_page= pick it. */
    private fun <T> page(request: Request, key: String, items: List<T>, dto: (T) -> Any?): Response {
        val perPage = request.query["per_page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val number = request.query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val totalPages = maxOf(1, (items.size + perPage - 1) / perPage)
        fun pageUrl(n: Int) = url + request.path.removePrefix("/") + "?" + (request.query + mapOf("page" to "$n", "per_page" to "$perPage"))
            .entries.joinToString("&") { "${java.net.URLEncoder.encode(it.key, "UTF-8")}=${java.net.URLEncoder.encode(it.value, "UTF-8")}" }
        val meta = mapOf(
            "first_page_url" to pageUrl(1),
            "next_page_url" to pageUrl(number + 1).takeIf { number < totalPages },
            "total_pages" to totalPages,
            "total_count" to items.size,
        )
        return Response(200, mapOf(key to items.drop((number - 1) * perPage).take(perPage).map(dto), "meta" to meta))
    }

    /** Newest first. */
    private fun postPage(request: Request, list: List<Post>) =
        page(request, "posts", list.sortedByDescending { it.id }) { postDto(it, request.member) }

    private fun commentPage(request: Request, list: List<Comment>) =
        page(request, "comments", if (request.query["order"] == "desc") list.sortedByDescending { it.id } else list.sortedBy { it.id }) { commentDto(it) }

    private fun groupPage(request: Request, list: List<Group>) =
        page(request, "groups", list.sortedBy { it.name }) { groupDto(it, request.member!!) }

    /** published_at and created_at are left out: the app's Gson has no adapter for Joda's DateTime. */
    fun postDto(post: Post, viewer: Member?): Map<String, Any?> {
        val group = post.groupKey?.let { groups[it] }
        return mapOf(
            "id" to post.id,
            "content" to post.content,
            "edited" to false,
            "scheduled_at" to post.scheduledAt,
            "public_url" to "${url}posts/${post.id}",
            "shareable" to false,
            "commentable" to true,
            "comments_count" to comments.values.count { it.postId == post.id },
            "likeable" to true,
            "likes_count" to likeCount("posts", post.id),
            "reportable" to (viewer?.id != post.authorId),
            "exclusive" to false,
            "pinned" to false,
            "wall_name" to group?.name,
            "author" to members[post.authorId]?.let(::friendDto),
            "group" to group?.let { mapOf("key" to it.key, "name" to it.name) },
        )
    }

    fun eventDto(event: Event): Map<String, Any?> = mapOf(
        "id" to event.id.toString(),
        "title" to event.title,
        "starts_at" to event.startsAt.toString(),
        "has_time" to true,
        "rsvp_enabled" to true,
        "can_rsvp" to true,
        "group_id" to event.groupKey?.let { groups[it]?.id },
    )

    fun commentDto(comment: Comment): Map<String, Any?> = mapOf(
        "id" to comment.id,
        "parent_id" to comment.parentId?.toString(),
        "body" to comment.body,
        "author" to members[comment.authorId]?.let(::friendDto),
        "likes_count" to likeCount("comments", comment.id),
        "replies_count" to comments.values.count { it.parentId == comment.id },
    )

    fun friendDto(member: Member): Map<String, Any?> = mapOf(
        "id" to member.id.toLongOrNull(),
        "display_name" to member.displayName,
        "verified" to false,
        "post_count" to posts.values.count { it.authorId == member.id },
    )

    fun groupDto(group: Group, viewer: Member): Map<String, Any?> = mapOf(
        "id" to group.id,
        "key" to group.key,
        "name" to group.name,
        "membership_type" to group.membershipType,
        "user_membership" to if (viewer.id in group.members) "member" else "not_member",
        "member_count" to group.members.size,
        "private" to (group.membershipType == "Private" || group.membershipType == "Secret"),
        "admin" to false,
        "owner" to false,
        "layout_type" to "classic",
    )

    private fun rootFolder(): Map<String, Any?> =
        mapOf("id" to "1", "title" to "Archive", "name" to "Archive", "root" to true, "items_count" to 0)

    /** logged_in: the member has finished the account onboarding; the walkthrough is finished once each step is seen. */
    @Suppress("UNCHECKED_CAST")
    private fun startup(member: Member): Map<String, Any?> {
        val steps = (configuration["walkthrough"] as? Map<String, Any?>)?.get("steps") as? List<Map<String, Any?>> ?: emptyList()
        val next = steps.firstOrNull { it["id"].toString() !in member.seenWalkthroughSteps }
        return mapOf(
            "logged_in" to member.onboardingCompleted,
            "walkthrough_finished" to (next == null),
            "current_walkthrough_step" to next,
        )
    }

    private fun defaultConfiguration(): MutableMap<String, Any?> = mutableMapOf(
        "app_name" to "Community",
        "registration_invitation_only" to false,
        "login_using_magic_links" to false,
        "subscriptions_enabled" to false,
        "paywall_lock_enabled" to false,
        "companion_app_enabled" to false,
        "colors" to emptyMap<String, String>(),
        "min_supported_version" to mapOf("version" to "0"),
        "walkthrough" to mapOf("enabled" to false),
        "posts_search_enabled" to true,
    )

    companion object {
        private val gson = Gson()

        /** A server on the port of the app's server address setting (the disciple_server string). */
        fun forApp(app: android.app.Application): CommunityServer {
            val id = app.resources.getIdentifier("disciple_server", "string", app.packageName)
            return CommunityServer(java.net.URI(app.getString(id)).port)
        }
    }
}
