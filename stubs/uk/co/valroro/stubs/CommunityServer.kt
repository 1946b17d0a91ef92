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
        var email: String,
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
        /** Push tokens of the member's devices, by each device's registration id. */
        val deviceTokens = ConcurrentHashMap<String, String>()
        val followedHashtags: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Posts whose notifications the member muted. */
        val mutedPosts: MutableSet<Long> = ConcurrentHashMap.newKeySet()
        /** Ids of the members this one follows, is friends with, has blocked; reasons others reported this one for. */
        val following: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val friends: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val blocked: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val reports: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        /** Bookmarked items as "Type/id", e.g. "Post/3". */
        val bookmarks: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Push categories the member blocked (comments, likes, mentions, messages, posts, events), and the global switch. */
        val notificationBlocks: MutableSet<String> = ConcurrentHashMap.newKeySet()
        var notificationsEnabled = true
        /** Marketing e-mail: the global opt-in and the digest; while neither was answered the app may ask. */
        var globalOptIn: Boolean? = null
        var digestEmail: Boolean? = null
        /** The processed avatar: an uploaded object served by the S3 stand-in route. */
        var avatarUrl: String? = null
        /** Store products whose purchase the app verified with the server (subscription or product id to token). */
        val verifiedPurchases = ConcurrentHashMap<String, String>()
        /** The payment lock: taken by the device that starts a payment, released when it ends. */
        var paymentLock: Map<String, Any?>? = null
        /** Badges the community gave the member, in the order the profile shows them. */
        val badges: MutableList<Badge> = java.util.Collections.synchronizedList(mutableListOf())
    }

    /** A badge: a link names it by its [key]. */
    class Badge(val key: String, val name: String, val description: String)

    /** A subscription plan of the paywall; the store products in [productIds] buy it. */
    class Plan(val id: String, val name: String, val productIds: List<String>)

    /** A friend request from one member to another; state "pending" until accepted or ignored. */
    class FriendRequest(val id: Long, val senderId: String, val receiverId: String, var state: String = "pending")


    /** A conversation between members; [memberIds] loses a member who leaves. [title] null names it after the others. */
    class Conversation(val id: Long, var title: String?, val memberIds: MutableSet<String>) {
        /** Oldest first. */
        val messages: MutableList<Message> = java.util.concurrent.CopyOnWriteArrayList()
    }

    /** A message of a conversation; [readBy] holds the ids of the members who read it, its author from the start. */
    class Message(val id: Long, val conversationId: Long, val authorId: String, val content: String, val createdAt: String) {
        val readBy: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add(authorId) }
    }

    class Group(val id: String, val key: String, var name: String, val membershipType: String, val members: MutableSet<String>) {
        /** Members waiting for an admin to approve their request to join. */
        val requests: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val admins: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** The member who owns the group (one of its admins). */
        var ownerId: String? = null
        /** Whether the group's wall shows its new members. */
        var showNewMembers = false
    }

    class Post(val id: Long, val authorId: String, var content: String, val groupKey: String?, var scheduledAt: String? = null) {
        val createdAt: String = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()
        var edited = false
        var commentable = true
        var pinnedUntil: String? = null
        var pinned = false
        var poll: Poll? = null
        val reports: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        /** Media: image urls, a video (its id and the url /api/v1/videos/{id} gives), attached files. */
        var images: List<String> = emptyList()
        var videoId: String? = null
        var videoUrl: String? = null
        var attachments: List<Attachment> = emptyList()
        var gifs: List<Gif> = emptyList()
        var externalUrl: String? = null
        /** The livestream the post shares (the host's stream, attached from the post editor). */
        var livestreamId: String? = null
        /** A group admin's options for the post. */
        var subscriberOnly = false
        var sharingDisabled = false
    }

    /** A GIF of the GIPHY stand-in, found by a word of its [title]; posts name it by its id. */
    class Gif(val id: Long, val title: String, val url: String)

    /** A sticker pack an admin uploaded: its stickers' ids, the first one its thumbnail. */
    class StickerPack(val id: Long, val title: String, val stickers: List<String>)

    class Attachment(val url: String, val fileName: String, val contentType: String)

    /** A post's poll; each answer keeps the ids of the members who chose it. */
    class Poll(val id: Long, val answers: List<Answer>) {
        class Answer(val id: Long, val content: String, val voters: MutableSet<String> = ConcurrentHashMap.newKeySet())
    }

    /** A comment on a post, or on an article when [postId] is the article's id. */
    class Comment(val id: Long, val postId: Long, val authorId: String, var body: String, val parentId: Long?) {
        /** Its photos (where the S3 stand-in serves them), a GIF's address, the members it mentions and a sticker's id. */
        var images: List<String> = emptyList()
        /** The reasons members reported it for. */
        val reports: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        var gifUrl: String? = null
        var mentions: List<String> = emptyList()
        var stickerId: String? = null
    }

    class Event(val id: Long, val title: String, val startsAt: java.time.Instant, val groupKey: String? = null) {
        /** Whether the event is streamed live in its group. */
        var hasLivestream = false
    }

    /** A livestream in [groupKey] by [creatorId]; [state] goes new, standby, live, stopped. */
    class Livestream(val id: Long, val groupKey: String?, val creatorId: String, var state: String = "new") {
        /** Members whose hand is up. */
        val raisedHands: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Member ids by role given by the host, e.g. "co-host". */
        val roles = ConcurrentHashMap<String, String>()
        val messages: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList()
    }

    class Activity(val id: Long, val memberId: String, val title: String, val action: String?, var seen: Boolean = false, var counted: Boolean = true)

    /**
     * A course and its lessons; [enrolled] and [completed] hold member ids (a completed member stays enrolled).
     * [inAppProductId] makes it a paid course (enrolment needs a store purchase, and the store stand-in takes no payment).
     */
    class Course(
        val id: Long,
        val title: String,
        var description: String? = null,
        var sequential: Boolean = false,
        var visible: Boolean = true,
        var completable: Boolean = true,
        var inAppProductId: String? = null,
        /** Key of the course's dedicated group (the "Go to group" menu item), if any. */
        var groupKey: String? = null,
    ) {
        /** One lesson; the app shows only published "html" lessons. [completedBy] holds member ids. */
        class Lesson(val id: Long, val name: String, val position: Int, var content: String = "<p>$name</p>",
                     var published: Boolean = true, var type: String = "html") {
            val completedBy: MutableSet<String> = ConcurrentHashMap.newKeySet()
        }

        val lessons: MutableList<Lesson> = java.util.Collections.synchronizedList(mutableListOf())
        val enrolled: MutableSet<String> = ConcurrentHashMap.newKeySet()
        val completed: MutableSet<String> = ConcurrentHashMap.newKeySet()
        /** Each member's current lesson (PUT current_lesson), by member id. */
        val currentLessons = ConcurrentHashMap<String, Long>()

        fun lesson(id: String): Lesson? = lessons.firstOrNull { it.id.toString() == id }

        /** The lessons a member must finish to complete the course. */
        fun required(): List<Lesson> = lessons.filter { it.published && it.type == "html" }
    }

    /**
     * An archive folder. The app opens a subfolder by its "name", which is [key]: its [tag], else its id.
     * The app lists only a root's subfolders and only a non-root folder's assets (FolderFeedPresenter).
     */
    class Folder(val id: String, var title: String, val parentId: String?, val tag: String? = null) {
        val subfolders: MutableList<Folder> = java.util.Collections.synchronizedList(mutableListOf())
        val assets: MutableList<Asset> = java.util.Collections.synchronizedList(mutableListOf())
        val key: String get() = tag ?: id
    }

    /** An item of a folder; its file is served at [url] (this server's files/ route). */
    class Asset(val id: String, var title: String, val kind: Kind, val url: String) {
        /** Names of the in-app products that unlock it; none means it is free. */
        var inAppProducts: List<String> = emptyList()
        /** [type] is the API's asset type that the app's AssetMapper switches on. */
        enum class Kind(val type: String, val extension: String, val contentType: String) {
            AUDIO("Track", "mp3", "audio/mpeg"),
            VIDEO("Video", "mp4", "video/mp4"),
            DOCUMENT("Document", "pdf", "application/pdf"),
            IMAGE("Image", "png", "image/png"),
            ARTICLE("Article", "html", "text/html"),
        }
    }

    /** A music album ([type] "album", or "playlist"); ids are numbers, as deeplink://music/{ALBUM_ID} reads them. */
    class Album(val id: Long, val title: String, val artist: String? = null, val type: String = "album") {
        /** One track; [seconds] is the length the list shows, [url] its audio file here. */
        class Track(val id: Long, val title: String, val seconds: Int, val url: String)

        val tracks: MutableList<Track> = java.util.Collections.synchronizedList(mutableListOf())
    }

    /** An article of the archive; its page is [body], served as HTML. */
    class Article(val id: Long, val title: String, val body: String)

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

        /** A form-encoded body's fields. */
        fun form(): Map<String, String> = body.split('&').filter { '=' in it }
            .associate { java.net.URLDecoder.decode(it.substringBefore('='), "UTF-8") to java.net.URLDecoder.decode(it.substringAfter('='), "UTF-8") }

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
    /** PubNub's stand-in, which the configuration hands the app. */
    val pubNub = PubNubServer()
    val livestreams = ConcurrentHashMap<Long, Livestream>()
    /**
     * Repeats each ended stream's end on the control channel every 5 s, as a live stream's host repeats Streaming:
     * a viewer hears no past message, so one who opens an ended stream waits for this (AudienceStream shows it ended).
     */
    private val endedStreams = java.util.concurrent.Executors.newSingleThreadScheduledExecutor { Thread(it, "ended-streams").apply { isDaemon = true } }
    /** Livestream chat sessions: session id to member id. */
    val chatSessions = ConcurrentHashMap<Long, String>()
    /** Groups by key; the server holds none until a test adds them. */
    val groups = ConcurrentHashMap<String, Group>()
    val posts = ConcurrentHashMap<Long, Post>()
    val gifs = ConcurrentHashMap<Long, Gif>()
    val stickerPacks = ConcurrentHashMap<Long, StickerPack>()
    /** The web as the server reaches it: a page's html by its address (the sandbox has no internet). */
    val webPages = ConcurrentHashMap<String, String>()
    val comments = ConcurrentHashMap<Long, Comment>()
    val events = ConcurrentHashMap<Long, Event>()
    val activities = ConcurrentHashMap<Long, Activity>()
    /** RSVPs as "eventId/memberId". */
    val rsvps = ConcurrentHashMap<String, Rsvp>()
    /** Likes as "collection/id/memberId", e.g. "posts/3/1". */
    val likes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val ids = AtomicLong()
    /** Archive folders by id. */
    val folders = ConcurrentHashMap<String, Folder>()
    /** The archive's root, tagged "archive", id "1" (the folder the app falls back to when the tag is missing). */
    val archiveRoot: Folder = Folder("1", "Archive", parentId = null, tag = "archive").also { folders[it.id] = it }
    val albums = ConcurrentHashMap<Long, Album>()
    /** Bodies served at files/{name} (assets' and tracks' files); a test may swap one, e.g. for garbage bytes. */
    val files = ConcurrentHashMap<String, StoredObject>()
    val sessions = ConcurrentHashMap<String, Session>()
    val friendRequests = ConcurrentHashMap<Long, FriendRequest>()


    /** Conversations by id, each holding its messages. */
    val conversations = ConcurrentHashMap<Long, Conversation>()
    val articles = ConcurrentHashMap<Long, Article>()
    val courses = ConcurrentHashMap<Long, Course>()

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
    /** The names of the analytics events the app sent in batches, with the user each packet names. */
    val analyticsEvents: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())
    /** Access tokens the community's OpenID provider issued, with the e-mail each signs in. */
    val openIdTokens = ConcurrentHashMap<String, String>()
    /** The custom profile fields the community asks for, as the API lists them. */
    val customUserFields: MutableList<Map<String, Any?>> = java.util.Collections.synchronizedList(mutableListOf())

    /** One-off products by name, each with the store product ids that buy it. */
    val inAppProducts = ConcurrentHashMap<String, List<String>>()
    /** The paywall's subscription plans, in order. */
    val plans: MutableList<Plan> = java.util.concurrent.CopyOnWriteArrayList()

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
        route("GET", "/api/v2/account/notification_blocks", auth = true) { request ->
            Response(200, mapOf("notification_blocks" to notificationCategories.associateWith { it in request.member!!.notificationBlocks }))
        }
        route("PATCH", "/api/v2/account/notification_blocks", auth = true) { request ->
            val blocks = request.json().getAsJsonObject("notification_blocks") ?: return@route Response(422, mapOf("error" to "notification_blocks missing"))
            notificationCategories.forEach { category ->
                blocks.get(category)?.let { if (it.asBoolean) request.member!!.notificationBlocks += category else request.member!!.notificationBlocks -= category }
            }
            Response(204)
        }
        route("PUT", "/api/v2/account/notifications_enabled", auth = true) { request ->
            request.member!!.notificationsEnabled = request.json().get("enabled")?.asBoolean ?: return@route Response(422, mapOf("error" to "enabled missing"))
            Response(204)
        }
        // The member's own invite link (AccountInviteLinkDto), named by their username.
        route("GET", "/api/v2/account/referral_invite_link", auth = true) { request ->
            Response(200, mapOf("invite_link" to mapOf("url" to "${url}invite/${request.member!!.username}")))
        }
        route("POST", "/api/v1/device_tokens", auth = true) { request ->
            val body = request.json()
            request.member!!.deviceTokens[body.get("registration_id").asString] = body.get("token").asString
            Response(201)
        }
        route("GET", "/api/v2/paywall", auth = true) { request ->
            val member = request.member!!
            Response(200, mapOf("plans" to plans.map { plan ->
                mapOf(
                    "id" to plan.id, "name" to plan.name,
                    "active" to plan.productIds.any { member.verifiedPurchases.containsKey(it) },
                    "android_subscriptions" to plan.productIds.map { mapOf("product_id" to it) },
                )
            }))
        }
        route("POST", "/api/v2/purchases/verify", auth = true) { request ->
            val json = request.json()
            val product = (json.get("subscription_id") ?: json.get("product_id"))?.takeUnless { it.isJsonNull }?.asString
            val token = json.get("token")?.asString
            if (product == null || token.isNullOrBlank()) return@route Response(422, mapOf("error" to "product and token required"))
            request.member!!.verifiedPurchases[product] = token
            Response(204)
        }
        route("GET", "/api/v3/payment_ticket", auth = true) { request ->
            request.member!!.paymentLock?.let { Response(200, mapOf("payment_ticket" to it)) } ?: Response(404)
        }
        route("POST", "/api/v3/payment_ticket", auth = true) { request ->
            val member = request.member!!
            // a lock another payment holds is answered with 409 and that lock
            member.paymentLock?.let { return@route Response(409, mapOf("payment_ticket" to it)) }
            val json = request.json()
            val lock = mapOf(
                "id" to "${ids.incrementAndGet()}", "created_at" to java.time.Instant.now().toString(),
                "platform" to json.get("platform")?.asString, "device_summary" to json.get("device_summary")?.asString,
            )
            member.paymentLock = lock
            Response(201, mapOf("payment_ticket" to lock))
        }
        route("POST", "/api/v3/payment_ticket/complete", auth = true) { request ->
            request.member!!.paymentLock = null
            Response(204)
        }
        route("GET", "/api/v1/purser/owned_products", auth = true) { request ->
            val owned = inAppProducts.filter { (_, ids) -> ids.any { request.member!!.verifiedPurchases.containsKey(it) } }.keys
            Response(200, mapOf("products" to owned.map { mapOf("name" to it) }))
        }
        route("GET", "/api/v1/purser/products/{name}/android_products", auth = true) { request ->
            val name = request.params[0]
            val ids = inAppProducts[name] ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("name" to name, "android_products" to ids.map { mapOf("product_id" to it, "consumable" to false) }))
        }
        route("PUT", "/s3/{bucket}/{key...}") { request ->
            val type = request.headers["content-type"] ?: "application/octet-stream"
            objects[request.path] = StoredObject(type, request.bytes)
            Response(200)
        }
        // uploads go to the S3 stand-in (aws.s3.endpoint), under the member's prefix
        route("POST", "/api/v1/federated_credentials", auth = true) { request ->
            Response(200, mapOf(
                "policy" to mapOf("region" to "eu-west-1", "bucket" to "uploads", "key_prefix" to "users/${request.member!!.id}"),
                "credentials" to mapOf("access_key_id" to "stand-in", "secret_access_key" to "stand-in", "session_token" to "stand-in"),
            ))
        }
        // an uploaded file becomes the avatar; once processed it is pushed on the member's channel users.<id>
        route("POST", "/api/v1/account/avatar", auth = true) { request ->
            val member = request.member!!
            member.avatarUrl = uploadedUrl(request.json().get("file_url")?.asString) ?: return@route Response(400, mapOf("error" to "does_not_exist"))
            // processing takes a moment: the app listens on the channel only once this request is answered
            val channel = "${pubNubPrefix()}users.${member.id}"
            Thread {
                repeat(100) { if (pubNub.present[channel].isNullOrEmpty()) Thread.sleep(100) }
                Thread.sleep(300)
                pubNub.publish(channel, mapOf("avatar" to accountDto(member)["avatar"]))
            }.start()
            Response(204)
        }
        // the GIPHY stand-in (the giphy_server setting): trending is every GIF, newest first; search matches the title
        route("GET", "/giphy/v1/gifs/trending") { request -> giphyPage(request, gifs.values.sortedByDescending { it.id }) }
        route("GET", "/giphy/v1/gifs/search") { request ->
            val words = request.query["q"].orEmpty()
            giphyPage(request, gifs.values.filter { it.title.contains(words, ignoreCase = true) }.sortedByDescending { it.id })
        }
        // link previews: the page is read (its og:title or title, and og:image) and the preview published on the
        // link's channel, external_link_requests.<md5 of the url>
        route("POST", "/api/v2/external_links", auth = true) { request ->
            val link = request.query["url"].orEmpty()
            val md5 = java.security.MessageDigest.getInstance("MD5").digest(link.toByteArray())
            val channel = "${pubNubPrefix()}external_link_requests." + String.format(java.util.Locale.US, "%032x", java.math.BigInteger(1, md5))
            Thread {
                // published once the app waits for it: it listens for the message only after this answer
                Thread.sleep(300)
                val html = webPages[link].orEmpty()
                fun meta(property: String) = Regex("<meta[^>]+property=\"$property\"[^>]+content=\"([^\"]*)\"").find(html)?.groupValues?.get(1)
                val title = meta("og:title") ?: Regex("<title>(.*?)</title>", RegexOption.DOT_MATCHES_ALL).find(html)?.groupValues?.get(1)?.trim()
                pubNub.publish(channel, mapOf("url" to link, "title" to title, "image_url" to meta("og:image")))
            }.start()
            Response(204)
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
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            // pinned posts first, then newest first
            val wall = posts.values.filter { it.scheduledAt == null && it.groupKey == group.key }.sortedByDescending { it.id }
            page(request, "posts", wall.sortedByDescending { it.pinned }) { postDto(it, request.member) }
        }
        route("GET", "/api/v2/posts", auth = true) { request ->
            val tag = "#" + request.query["hashtag"].orEmpty()
            postPage(request, posts.values.filter { it.scheduledAt == null && Regex("(?i)${Regex.escape(tag)}\\b").containsMatchIn(it.content) })
        }
        route("GET", "/api/v2/posts/badges", auth = true) { Response(200, mapOf("post_badges" to emptyList<Any>())) }
        route("GET", "/api/v2/posts/bookmarks", auth = true) { request -> bookmarked(request, "Post") }
        route("GET", "/api/v1/archive_folders/bookmarks", auth = true) { request -> bookmarked(request, "Folder") }
        route("POST", "/api/v2/account/bookmarks", auth = true) { request ->
            val json = request.json()
            val type = json.get("bookmarkable_type")?.asString
            val id = json.get("bookmarkable_id")?.asString
            if (!(type == "Post" && likeableExists("posts", id.orEmpty())) && type != "Folder") {
                return@route Response(422, mapOf("errors" to mapOf("bookmarkable" to listOf("is invalid"))))
            }
            request.member!!.bookmarks += "$type/$id"; Response(201)
        }
        route("DELETE", "/api/v2/account/bookmarks/{type}/{id}", auth = true) { request ->
            if (request.member!!.bookmarks.remove("${request.params[0]}/${request.params[1]}")) Response(204) else Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v2/posts/{id}/likers", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val likers = likes.map { it.split('/') }.filter { it[0] == "posts" && it[1] == post.id.toString() }.mapNotNull { members[it[2]] }
            page(request, "members", likers) { profileDto(it, request.member!!) }
        }
        route("GET", "/api/v2/account/votes", auth = true) { request ->
            val asked = request.listQuery("question_ids[]").toSet()
            val mine = posts.values.mapNotNull { it.poll }.flatMap { it.answers }
                .filter { it.id.toString() in asked && request.member!!.id in it.voters }
            Response(200, mapOf("votes" to mine.map { mapOf("id" to it.id, "question_id" to it.id.toString()) }))
        }
        // a vote replaces the member's earlier vote in the same poll
        route("POST", "/api/v2/poll_questions/{id}/votes", auth = true) { request ->
            val id = request.params[0].toLongOrNull()
            val poll = posts.values.mapNotNull { it.poll }.firstOrNull { poll -> poll.answers.any { it.id == id } }
                ?: return@route Response(404, mapOf("error" to "not found"))
            poll.answers.forEach { if (it.id == id) it.voters += request.member!!.id else it.voters -= request.member!!.id }
            Response(201, mapOf("poll" to pollDto(poll)))
        }
        route("POST", "/api/v2/posts", auth = true) { request -> createPost(request) }
        route("GET", "/api/v2/posts/{id}", auth = true) { request ->
            post(request)?.let { Response(200, mapOf("post" to postDto(it, request.member))) } ?: Response(404, mapOf("error" to "not found"))
        }
        // an edit by the author (content) or the commenting switch
        route("PATCH", "/api/v2/posts/{id}", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            if (post.authorId != request.member!!.id) return@route Response(403, mapOf("error" to "forbidden"))
            val json = request.json()
            json.get("commenting_enabled")?.let { post.commentable = it.asString.toBoolean() }
            json.get("content")?.takeUnless { it.isJsonNull }?.asString?.let {
                if (it.isBlank()) return@route Response(422, mapOf("errors" to mapOf("content" to listOf("can't be blank"))))
                post.content = it
                post.edited = true
            }
            Response(200, mapOf("post" to postDto(post, request.member)))
        }
        route("PATCH", "/api/v2/posts/{id}/pin", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            post.pinned = !post.pinned
            post.pinnedUntil = request.json().get("pinned_until")?.takeUnless { it.isJsonNull }?.asString
            Response(204)
        }
        // an unpublished post (by its author or an admin of its group) goes back to its author's scheduled posts
        route("POST", "/api/v2/posts/{id}/unpublish", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val admins = post.groupKey?.let { groups[it]?.admins }.orEmpty()
            if (post.authorId != request.member!!.id && request.member.id !in admins) return@route Response(403, mapOf("error" to "forbidden"))
            post.scheduledAt = java.time.OffsetDateTime.now().plusDays(1).toString()
            Response(204)
        }
        route("POST", "/api/v2/posts/{id}/reports", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val reason = request.json().get("reason")?.asString.orEmpty()
            post.reports += reason
            Response(201, mapOf("report" to mapOf("id" to post.reports.size, "author_id" to request.member!!.id.toInt(),
                "reportable_type" to "Post", "reportable_id" to post.id, "reason" to reason)))
        }
        route("POST", "/api/v2/posts/{id}/share_links", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            Response(201, mapOf("share_link" to mapOf("url" to "${url}posts/${post.id}", "title" to "Post", "text" to post.content)))
        }
        route("GET", "/api/v2/posts/{id}/notification_block", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("blocked" to (post.id in request.member!!.mutedPosts)))
        }
        route("POST", "/api/v2/posts/{id}/notification_block", auth = true) { request ->
            val post = post(request) ?: return@route Response(404, mapOf("error" to "not found"))
            request.member!!.mutedPosts += post.id
            Response(201)
        }
        route("DELETE", "/api/v2/posts/{id}/notification_block", auth = true) { request ->
            request.member!!.mutedPosts -= request.params[0].toLongOrNull() ?: -1
            Response(204)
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
            val json = request.json()
            val body = json.get("body")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            val parentId = request.query["parent_id"]?.toLongOrNull()
            // a photo, a GIF or a sticker of a pack may stand without text
            val images = json.getAsJsonArray("image_ids")?.mapNotNull { uploadedUrl(it.asString) }.orEmpty()
            val gifUrl = json.get("gif_url")?.takeUnless { it.isJsonNull }?.asString
            val stickerId = json.get("sticker_id")?.takeUnless { it.isJsonNull }?.asString?.takeIf { id -> stickerPacks.values.any { id in it.stickers } }
            if (body.isBlank() && images.isEmpty() && gifUrl == null && stickerId == null) return@route Response(422, mapOf("errors" to mapOf("body" to listOf("can't be blank"))))
            if (parentId != null && comments[parentId]?.postId != post.id) {
                return@route Response(422, mapOf("errors" to mapOf("parent_id" to listOf("is invalid"))))
            }
            val comment = Comment(ids.incrementAndGet(), post.id, request.member!!.id, body, parentId).also { comments[it.id] = it }
            comment.images = images
            comment.gifUrl = gifUrl
            comment.stickerId = stickerId
            comment.mentions = json.getAsJsonArray("mentions")?.map { it.asString }.orEmpty()
            Response(201, mapOf("comment" to commentDto(comment)))
        }
        route("GET", "/api/v1/sticker_packs", auth = true) {
            Response(200, mapOf("sticker_packs" to stickerPacks.values.sortedBy { it.id }.map { pack ->
                mapOf("id" to pack.id, "title" to pack.title, "thumbnail" to stickerDto(pack.stickers.first()), "stickers" to pack.stickers.map(::stickerDto))
            }))
        }
        // a post's video: the url it plays from; watching is tracked
        route("GET", "/api/v1/videos/{id}", auth = true) { request ->
            posts.values.firstOrNull { it.videoId == request.params[0] }?.let { Response(200, it.videoUrl) } ?: Response(404, mapOf("error" to "not found"))
        }
        route("POST", "/api/v1/tracking/events", auth = true) { Response(204) }
        // the analytics collector the configuration names: a packet of events from one user
        route("POST", "/analytics/events") { request ->
            val packet = request.json()
            packet.getAsJsonArray("events").forEach { analyticsEvents += it.asJsonObject.get("name").asString to packet.get("user_id").asString }
            Response(204)
        }
        // comments on an article (a file on the server), held as comments on the article's id
        route("GET", "/api/v2/files/{id}/comments", auth = true) { request ->
            val article = request.params[0].toLongOrNull()?.let { articles[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            commentPage(request, comments.values.filter { it.postId == article.id && it.parentId == null })
        }
        route("POST", "/api/v2/files/{id}/comments", auth = true) { request ->
            val article = request.params[0].toLongOrNull()?.let { articles[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            val body = request.json().get("body")?.takeUnless { it.isJsonNull }?.asString.orEmpty()
            if (body.isBlank()) return@route Response(422, mapOf("errors" to mapOf("body" to listOf("can't be blank"))))
            val comment = Comment(ids.incrementAndGet(), article.id, request.member!!.id, body, null).also { comments[it.id] = it }
            Response(201, mapOf("comment" to commentDto(comment)))
        }
        // only its author edits a comment: its text and photos
        route("PATCH", "/api/v2/comments/{id}", auth = true) { request ->
            val comment = request.params[0].toLongOrNull()?.let { comments[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            if (comment.authorId != request.member!!.id) return@route Response(422, mapOf("error" to "not the author"))
            val json = request.json()
            json.get("body")?.takeUnless { it.isJsonNull }?.asString?.let { comment.body = it }
            json.getAsJsonArray("image_ids")?.let { ids -> comment.images = ids.mapNotNull { uploadedUrl(it.asString) ?: it.asString.takeIf { url -> url in comment.images } } }
            Response(200, mapOf("comment" to commentDto(comment)))
        }
        route("POST", "/api/v2/comments/{id}/reports", auth = true) { request ->
            val comment = request.params[0].toLongOrNull()?.let { comments[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            val reason = request.json().get("reason")?.asString.orEmpty()
            comment.reports += reason
            Response(201, mapOf("report" to mapOf("id" to comment.reports.size, "author_id" to request.member!!.id.toInt(),
                "reportable_type" to "Comment", "reportable_id" to comment.id, "reason" to reason)))
        }
        // only its author deletes a comment; its replies go with it
        route("DELETE", "/api/v2/comments/{id}", auth = true) { request ->
            val comment = request.params[0].toLongOrNull()?.let { comments[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            if (comment.authorId != request.member!!.id) return@route Response(422, mapOf("error" to "not the author"))
            comments.values.removeIf { it.id == comment.id || it.parentId == comment.id }
            Response(204)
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
            group(request.params[0])?.let { Response(200, mapOf("group" to groupDto(it, request.member!!))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        // members: profiles, follows, friend requests, blocks and reports
        route("GET", "/api/v1/accounts/{id}", auth = true) { request ->
            members[request.params[0]]?.let { Response(200, mapOf("user" to profileDto(it, request.member!!))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        route("PUT", "/api/v2/followed_users/{id}", auth = true) { request ->
            val other = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            request.member!!.following += other.id; Response(204)
        }
        route("DELETE", "/api/v2/followed_users/{id}", auth = true) { request ->
            request.member!!.following -= request.params[0]; Response(204)
        }
        // members another member may @mention, by a part of their name
        route("GET", "/api/v2/users/mentionables", auth = true) { request ->
            val name = request.query["display_name"].orEmpty()
            page(request, "users", members.values.filter { it.id != request.member!!.id && it.displayName.contains(name, ignoreCase = true) }) { friendDto(it) }
        }
        route("GET", "/api/v2/users/{user_id}/followed_users", auth = true) { request ->
            val user = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "users", user.following.mapNotNull { members[it] }) { profileDto(it, request.member!!) }
        }
        route("GET", "/api/v2/users/{user_id}/following_users", auth = true) { request ->
            val user = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "users", members.values.filter { user.id in it.following }) { profileDto(it, request.member!!) }
        }
        route("POST", "/api/v1/friend_requests", auth = true) { request ->
            val receiver = members[request.json().get("id")?.asString] ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!
            if (receiver.id == me.id || receiver.id in me.friends || pendingRequest(me, receiver) != null) {
                return@route Response(422, mapOf("errors" to mapOf("receiver" to listOf("is invalid"))))
            }
            val sent = FriendRequest(ids.incrementAndGet(), me.id, receiver.id).also { friendRequests[it.id] = it }
            Response(201, mapOf("friend_request" to friendRequestDto(sent)))
        }
        route("POST", "/api/v1/friend_requests/{id}/accept", auth = true) { request ->
            val sent = receivedRequest(request) ?: return@route Response(404, mapOf("error" to "not found"))
            sent.state = "accepted"
            members[sent.senderId]?.friends?.add(sent.receiverId)
            request.member!!.friends += sent.senderId
            Response(204)
        }
        route("POST", "/api/v1/friend_requests/{id}/ignore", auth = true) { request ->
            val sent = receivedRequest(request) ?: return@route Response(404, mapOf("error" to "not found"))
            sent.state = "ignored"; Response(204)
        }
        route("DELETE", "/api/v1/friend_requests/{id}", auth = true) { request ->
            val sent = request.params[0].toLongOrNull()?.let { friendRequests[it] }?.takeIf { it.senderId == request.member!!.id && it.state == "pending" }
                ?: return@route Response(404, mapOf("error" to "not found"))
            friendRequests.remove(sent.id); Response(204)
        }
        // the app names the friendship by the friend's id
        route("DELETE", "/api/v1/friendships/{id}", auth = true) { request ->
            val friend = members[request.params[0]]?.takeIf { it.id in request.member!!.friends } ?: return@route Response(404, mapOf("error" to "not found"))
            friend.friends -= request.member!!.id
            request.member!!.friends -= friend.id
            Response(204)
        }
        route("GET", "/api/v1/accounts/{id}/badges", auth = true) { request ->
            val member = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("badges" to member.badges.mapIndexed { i, badge ->
                mapOf("id" to "${member.id}-$i", "key" to badge.key, "name" to badge.name, "description" to badge.description, "position" to i)
            }))
        }
        route("POST", "/api/v1/accounts/{id}/ignore", auth = true) { request ->
            val other = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            request.member!!.blocked += other.id; Response(204)
        }
        // the app sends the reason itself as the body, a JSON string
        route("POST", "/api/v1/accounts/{id}/reports", auth = true) { request ->
            val other = members[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            other.reports += gson.fromJson(request.body, String::class.java).orEmpty(); Response(201)
        }
        // membership: a public group is joined at once, any other waits for an admin's approval
        route("POST", "/api/v2/groups/{group_key}/membership", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            if (group.membershipType == "Public") group.members += request.member!!.id else group.requests += request.member!!.id
            Response(201)
        }
        route("DELETE", "/api/v2/groups/{group_key}/membership", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            if (group.membershipType == "Mandatory") return@route Response(422, mapOf("error" to "mandatory group"))
            group.members -= request.member!!.id
            Response(204)
        }
        route("DELETE", "/api/v2/groups/{group_key}/membership_request", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            if (group.requests.remove(request.member!!.id)) Response(204) else Response(404, mapOf("error" to "not found"))
        }
        // an admin answers the requests: approving makes the member one of the group
        route("GET", "/api/v2/groups/{group_key}/membership_requests", auth = true) { request ->
            val group = adminsGroup(request) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "group_membership_requests", group.requests.mapNotNull(members::get)) {
                mapOf("group" to groupDto(group, request.member!!), "user" to friendDto(it))
            }
        }
        route("POST", "/api/v2/groups/{group_key}/membership_requests/{user_id}/approve", auth = true) { request ->
            val group = adminsGroup(request) ?: return@route Response(404, mapOf("error" to "not found"))
            if (!group.requests.remove(request.params[1])) return@route Response(404, mapOf("error" to "not found"))
            group.members += request.params[1]
            Response(204)
        }
        route("DELETE", "/api/v2/groups/{group_key}/membership_requests/{user_id}", auth = true) { request ->
            val group = adminsGroup(request) ?: return@route Response(404, mapOf("error" to "not found"))
            if (group.requests.remove(request.params[1])) Response(204) else Response(404, mapOf("error" to "not found"))
        }
        // members; the stub keeps no join dates, so every member counts as new
        route("GET", "/api/v2/groups/{group_key}/members", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "members", group.members.mapNotNull(members::get)) { profileDto(it, request.member!!) }
        }
        route("GET", "/api/v2/groups/{group_key}/admins", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "members", group.admins.mapNotNull(members::get)) { profileDto(it, request.member!!) }
        }
        route("GET", "/api/v2/groups/{group_key}/new_members", auth = true) { request ->
            val group = group(request.params[0]) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "members", group.members.mapNotNull(members::get)) { profileDto(it, request.member!!) }
        }
        route("GET", "/api/v2/new_members", auth = true) { request ->
            page(request, "members", members.values.toList()) { profileDto(it, request.member!!) }
        }
        // the directory: one filter, on the member's name
        route("GET", "/api/v2/members/search_filters", auth = true) {
            Response(200, mapOf("filters" to listOf(mapOf(
                "id" to "profile", "type" to "profile", "label" to "Profile",
                "fields" to listOf(mapOf("key" to "display_name", "type" to "string", "label" to "Name")),
            ))))
        }
        route("POST", "/api/v2/members/search", auth = true) { request ->
            val name = request.json().getAsJsonArray("filters")
                ?.flatMap { it.asJsonObject.getAsJsonArray("fields") ?: com.google.gson.JsonArray() }
                ?.firstOrNull { it.asJsonObject.get("key")?.asString == "display_name" }
                ?.asJsonObject?.get("value")?.asString.orEmpty()
            val found = members.values.filter { it.displayName.contains(name, ignoreCase = true) }.sortedBy { it.displayName }
            val response = page(request, "results", found) {
                mapOf("title" to it.displayName, "short_subtitle" to "", "long_subtitle" to "", "user" to friendDto(it))
            }
            @Suppress("UNCHECKED_CAST")
            Response(200, response.body as Map<String, Any?> + ("search_description" to "${found.size} members"))
        }
        route("GET", "/api/v2/account/marketing_preferences", auth = true) { request -> Response(200, marketingPreferences(request.member!!)) }
        route("PATCH", "/api/v2/account/marketing_preferences", auth = true) { request ->
            val json = request.json()
            request.member!!.globalOptIn = json.get("global_opt_in")?.asBoolean
            request.member!!.digestEmail = json.get("digest_email")?.asBoolean
            Response(200, marketingPreferences(request.member!!))
        }
        route("PATCH", "/api/v2/account/email", auth = true) { request ->
            val email = request.json().get("email")?.asString.orEmpty()
            if (memberByEmail(email) != null) return@route Response(422, mapOf("errors" to mapOf("email" to "not_available")))
            request.member!!.email = email
            Response(200, mapOf("data" to mapOf("success" to true, "message" to "Email changed")))
        }
        // archive: the root tagged "archive" and what tests add under it. A tagged lookup names a folder by its
        // tag, else by its id: the app opens a subfolder by its "name", which is that key. Keep tagged/{tag}
        // first: a tag such as "folders" would also match {id}/folders.
        route("GET", "/api/v1/archive_folders/tagged/{tag}", auth = true) { request ->
            folders.values.firstOrNull { it.key == request.params[0] }?.let { Response(200, mapOf("data" to folderDto(it))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v1/archive_folders/{id}", auth = true) { request ->
            folders[request.params[0]]?.let { Response(200, mapOf("data" to folderDto(it))) } ?: Response(404, mapOf("error" to "not found"))
        }
        // next pages come back through meta.next_page_url (@Url getNextFolders / getNextFiles)
        route("GET", "/api/v1/archive_folders/{id}/folders", auth = true) { request ->
            val folder = folders[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "data", folder.subfolders.toList(), ::folderDto)
        }
        // ?type= (the player asks for "Track") keeps only the assets of that type
        route("GET", "/api/v1/archive_folders/{id}/assets", auth = true) { request ->
            val folder = folders[request.params[0]] ?: return@route Response(404, mapOf("error" to "not found"))
            val type = request.query["type"]
            page(request, "data", folder.assets.filter { type == null || it.kind.type == type }, ::assetDto)
        }
        // the files of assets and tracks, without a session: the downloader, RedirectHeadRequest and ExoPlayer GET them
        route("GET", "/files/{name...}") { request ->
            files[request.params[0]]?.let { Response(200, it.bytes, it.contentType) } ?: Response(404, mapOf("error" to "not found"))
        }
        // music: albums of a ?type= ("album" or "playlist"), one album, an album's tracks. The tracks answer two
        // readers: the track list (MusicTracksDto) reads "items", the player (GetAlbumMediaItems.TracksDto) reads "data".
        route("GET", "/api/v1/music/albums", auth = true) { request ->
            val type = request.query["type"] ?: "album"
            Response(200, mapOf("items" to albums.values.filter { it.type == type }.sortedBy { it.id }.map(::albumDto)))
        }
        route("GET", "/api/v1/music/albums/{id}", auth = true) { request ->
            album(request)?.let { Response(200, mapOf("album" to albumDto(it))) } ?: Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v1/music/albums/{id}/tracks", auth = true) { request ->
            val album = album(request) ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf(
                "items" to album.tracks.map { musicTrackDto(album, it) },
                "data" to album.tracks.map { playerTrackDto(album, it) },
            ))
        }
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

        // The member's bookmarks, a page at a time (BookmarkApi.getBookmarks, read by GetBookmarks as
        // BookmarkListDto): ?per_page=&page=&bookmarkable_type[]=Post&bookmarkable_type[]=Folder (no type:
        // every type). Each entry is {"bookmarkable": {"post": PostDto}} or {"bookmarkable": {"folder": FolderDto}};
        // a bookmark whose post or folder is gone is left out. Newest item first (ids only grow).
        route("GET", "/api/v2/account/bookmarks", auth = true) { request ->
            val member = request.member!!
            val types = request.listQuery("bookmarkable_type[]")
            val entries = member.bookmarks.map { it.split('/', limit = 2) }
                .filter { types.isEmpty() || it[0] in types }
                .sortedByDescending { it[1].toLongOrNull() ?: 0L }
                .mapNotNull { (type, id) ->
                    when (type) {
                        "Post" -> id.toLongOrNull()?.let(posts::get)?.let { mapOf("post" to postDto(it, member)) }
                        "Folder" -> folders[id]?.let { mapOf("folder" to folderDto(it)) }
                        else -> null
                    }
                }
            page(request, "bookmarks", entries) { mapOf("bookmarkable" to it) }
        }
        // direct messages: the friends to write to, pending friend requests, conversations with their messages and read state
        route("GET", "/api/v1/friends", auth = true) { request ->
            val name = request.query["display_name"].orEmpty()
            page(request, "friends", request.member!!.friends.mapNotNull { members[it] }
                .filter { it.displayName.contains(name, ignoreCase = true) }.sortedBy { it.displayName }, ::friendDto)
        }
        route("GET", "/api/v1/friend_requests", auth = true) { request ->
            page(request, "friend_requests", friendRequests.values
                .filter { it.receiverId == request.member!!.id && it.state == "pending" }.sortedBy { it.id }, ::friendRequestDto)
        }
        // latest activity first; the next page is asked for by the meta's next_page_url
        route("GET", "/api/v1/conversations", auth = true) { request ->
            val me = request.member!!
            page(request, "conversations", conversations.values.filter { me.id in it.memberIds }
                .sortedByDescending { it.messages.lastOrNull()?.id ?: it.id }) { conversationDto(it, me) }
        }
        route("POST", "/api/v1/conversations", auth = true) { request ->
            val me = request.member!!
            val recipients = request.json().getAsJsonArray("recipient_ids")?.map { it.asString }.orEmpty()
            if (recipients.isEmpty() || recipients.any { !members.containsKey(it) }) {
                return@route Response(422, mapOf("errors" to mapOf("recipient_ids" to listOf("is invalid"))))
            }
            val conversation = addConversation(me, *recipients.map { members.getValue(it) }.toTypedArray())
            Response(201, mapOf("conversation" to conversationDto(conversation, me)))
        }
        route("GET", "/api/v1/conversations/{id}", auth = true) { request ->
            conversation(request)?.let { Response(200, mapOf("conversation" to conversationDto(it, request.member!!))) }
                ?: Response(404, mapOf("error" to "not found"))
        }
        route("POST", "/api/v1/conversations/{id}/read", auth = true) { request ->
            val conversation = conversation(request) ?: return@route Response(404, mapOf("error" to "not found"))
            conversation.messages.forEach { it.readBy += request.member!!.id }
            Response(204)
        }
        // newest first, as the chat lays them out from the bottom
        route("GET", "/api/v1/conversations/{id}/messages", auth = true) { request ->
            val conversation = conversation(request) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "messages", conversation.messages.reversed(), ::messageDto)
        }
        route("POST", "/api/v1/conversations/{id}/messages", auth = true) { request ->
            val conversation = conversation(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val content = request.json().get("content")?.asString.orEmpty()
            if (content.isBlank()) return@route Response(422, mapOf("errors" to mapOf("content" to listOf("can't be blank"))))
            Response(201, mapOf("message" to messageDto(addMessage(conversation, request.member!!, content))))
        }
        route("POST", "/api/v1/messages/{id}/read", auth = true) { request ->
            val me = request.member!!
            val message = conversations.values.filter { me.id in it.memberIds }.flatMap { it.messages }
                .firstOrNull { it.id.toString() == request.params[0] } ?: return@route Response(404, mapOf("error" to "not found"))
            message.readBy += me.id
            Response(204)
        }
        // leaving: the member is no longer one of the conversation's members, and no longer sees it
        route("DELETE", "/api/v1/conversations/{id}/membership", auth = true) { request ->
            val conversation = conversation(request) ?: return@route Response(404, mapOf("error" to "not found"))
            conversation.memberIds -= request.member!!.id
            Response(204)
        }
        // Hashtags are the #words of the published posts, counted per post; the query narrows them by text.
        route("GET", "/api/v2/hashtags/followed", auth = true) { request ->
            Response(200, mapOf("hashtags" to request.member!!.followedHashtags.sorted().map { tag ->
                mapOf("text" to tag, "count" to posts.values.count { it.content.contains("#$tag", ignoreCase = true) })
            }))
        }
        route("POST", "/api/v2/hashtags/{hashtag}/follow", auth = true) { request ->
            request.member!!.followedHashtags += request.params[0].lowercase(); Response(201)
        }
        route("DELETE", "/api/v2/hashtags/{hashtag}/follow", auth = true) { request ->
            request.member!!.followedHashtags -= request.params[0].lowercase(); Response(204)
        }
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
            Response(200, mapOf("events" to events.values.filter { it.startsAt.isAfter(now) == future }.sortedBy { it.startsAt }.map { eventDto(it, request.member) }))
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
            Response(200, mapOf("event" to eventDto(event, request.member)))
        }
        // the members who answered going
        route("GET", "/api/v2/events/{id}/attendees", auth = true) { request ->
            val event = request.params[0].toLongOrNull()?.let { events[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "members", goingTo(event)) { profileDto(it, request.member!!) }
        }
        route("PUT", "/api/v2/events/{id}/rsvp", auth = true) { request ->
            val event = request.params[0].toLongOrNull()?.let { events[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            val json = request.json()
            val value = json.get("value")?.asString
            if (value !in setOf("going", "interested", "not_going")) return@route Response(422, mapOf("errors" to mapOf("value" to listOf("is invalid"))))
            rsvps["${event.id}/${request.member!!.id}"] = Rsvp(value!!, json.get("alert_before_seconds")?.takeUnless { it.isJsonNull }?.asLong)
            Response(204)
        }
        // courses: /api/v3/courses/{x} is both getCoursesByType (x = "enrolled"/"completed") and getCourse (x = id);
        // a number is a course id. Next pages come back here through meta.next_page_url (@Url).
        route("GET", "/api/v3/courses/{type_or_id}", auth = true) { request ->
            val me = request.member!!
            val segment = request.params[0]
            if (segment.all(Char::isDigit)) {
                val course = segment.toLongOrNull()?.let { courses[it] } ?: return@route Response(404, mapOf("error" to "not found"))
                return@route Response(200, mapOf("course" to courseDto(course, me)))
            }
            val list = when (segment) {
                "enrolled" -> courses.values.filter { me.id in it.enrolled && me.id !in it.completed }
                "completed" -> courses.values.filter { me.id in it.completed }
                else -> return@route Response(404, mapOf("error" to "not found"))
            }
            page(request, "courses", list.sortedBy { it.id }) { courseDto(it, me) }
        }
        // lessons in position order; the app pages them by ?page= (absent = 1) and assumes 20 a page
        route("GET", "/api/v2/courses/{course_id}/lessons", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            page(request, "lessons", course.lessons.sortedBy { it.position }) { lessonDto(course, it, request.member!!) }
        }
        route("GET", "/api/v2/courses/{course_id}/lessons/{lesson_id}", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val lesson = course.lesson(request.params[1]) ?: return@route Response(404, mapOf("error" to "not found"))
            // the next lesson the member can take; none after the last, which the app reads as "course done"
            val next = course.required().sortedBy { it.position }.firstOrNull { it.position > lesson.position }
            Response(200, mapOf("lesson" to lessonDto(course, lesson, request.member!!), "meta" to mapOf("next_lesson_id" to next?.id?.toString())))
        }
        // a lesson is completed by an enrolled member; the last required one completes the course
        route("POST", "/api/v2/courses/{course_id}/lessons/{lesson_id}/complete", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val lesson = course.lesson(request.params[1]) ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!.id
            if (me !in course.enrolled) return@route Response(422, mapOf("errors" to mapOf("user_enrollment" to listOf("can't be blank"))))
            lesson.completedBy += me
            if (course.completable && course.required().all { me in it.completedBy }) course.completed += me
            Response(204)
        }
        route("POST", "/api/v2/courses/{course_id}/lessons/{lesson_id}/uncomplete", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val lesson = course.lesson(request.params[1]) ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!.id
            if (me !in course.enrolled) return@route Response(422, mapOf("errors" to mapOf("user_enrollment" to listOf("can't be blank"))))
            lesson.completedBy -= me
            course.completed -= me
            Response(204)
        }
        // a paid course is enrolled in only through a store purchase, which this server never sees
        route("POST", "/api/v2/courses/{course_id}/enroll", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            if (!course.inAppProductId.isNullOrEmpty()) return@route Response(403, mapOf("error" to "purchase required"))
            course.enrolled += request.member!!.id
            Response(204)
        }
        // leaving a course drops the member's progress in it
        route("POST", "/api/v2/courses/{course_id}/unenroll", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!.id
            if (!course.enrolled.remove(me)) return@route Response(422, mapOf("errors" to mapOf("user_enrollment" to listOf("can't be blank"))))
            course.completed -= me
            course.lessons.forEach { it.completedBy -= me }
            course.currentLessons.remove(me)
            Response(204)
        }
        // restart: still enrolled, no lesson done
        route("POST", "/api/v2/courses/{course_id}/restart", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!.id
            if (me !in course.enrolled) return@route Response(422, mapOf("errors" to mapOf("user_enrollment" to listOf("can't be blank"))))
            course.completed -= me
            course.lessons.forEach { it.completedBy -= me }
            course.currentLessons.remove(me)
            Response(204)
        }
        // members who are enrolled (and not done) or who completed the course; ?page= (the details page sends 0)
        route("GET", "/api/v2/courses/{course_id}/users/{type}", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val memberIds = when (request.params[1]) {
                "enrolled" -> course.enrolled.filter { it !in course.completed }
                "completed" -> course.completed.toList()
                else -> return@route Response(404, mapOf("error" to "not found"))
            }
            page(request, "users", memberIds.mapNotNull { members[it] }.sortedBy { it.displayName }, ::courseMemberDto)
        }
        // opening a lesson makes it the member's current one; body {"lesson_id": "<id>"}
        route("PUT", "/api/v2/courses/{course_id}/current_lesson", auth = true) { request ->
            val course = course(request) ?: return@route Response(404, mapOf("error" to "not found"))
            val me = request.member!!.id
            val lesson = course.lesson(request.json().get("lesson_id")?.takeUnless { it.isJsonNull }?.asString.orEmpty())
                ?: return@route Response(422, mapOf("errors" to mapOf("lesson_id" to listOf("is invalid"))))
            if (me !in course.enrolled) return@route Response(422, mapOf("errors" to mapOf("user_enrollment" to listOf("can't be blank"))))
            course.currentLessons[me] = lesson.id
            Response(204)
        }
        // articles: the data, the page the app shows in a web view, and the like count (likes of "files")
        route("GET", "/api/v2/articles/{id}", auth = true) { request ->
            val article = request.params[0].toLongOrNull()?.let { articles[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("article" to mapOf(
                "id" to article.id.toString(),
                "title" to article.title,
                "share_url" to "${url}articles/${article.id}",
                "likes_count" to likeCount("files", article.id),
                "liked" to ("files/${article.id}/${request.member!!.id}" in likes),
                "premium" to false,
            )))
        }
        route("GET", "/api/v2/articles/{id}/amp") { request ->
            val article = request.params[0].toLongOrNull()?.let { articles[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, "<html><body><h1>${article.title}</h1>${article.body}</body></html>".toByteArray(), "text/html")
        }
        route("GET", "/api/v1/likes", auth = true) { request ->
            Response(200, mapOf("likes" to mapOf("count" to likeCount("files", request.query["likeable_id"]?.toLongOrNull() ?: -1))))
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
        livestreamRoutes()
        route("GET", "/legal/{document}") { request -> Response(200, mapOf("document" to request.params[0])) }
        configuration["analytics"] = mapOf("id" to "community", "url" to "${url}analytics/events")
        configuration["legal"] = mapOf(
            "terms_conditions" to mapOf("version" to 1, "url" to "${url}legal/terms"),
            "privacy_policy" to mapOf("version" to 1, "url" to "${url}legal/privacy"),
            "onboarding" to mapOf("version" to 1, "url" to "${url}legal/onboarding"),
        )
    }

    fun start(): CommunityServer = apply {
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        pubNub.start()
        endedStreams.scheduleWithFixedDelay({
            livestreams.values.filter { it.state == "stopped" }
                .forEach { controlMessage(mapOf("action" to "FinishedStreaming", "stream_id" to it.id, "group_id" to it.groupKey)) }
        }, 0, 5, java.util.concurrent.TimeUnit.SECONDS)
        configuration["pubnub"] = mapOf(
            "subscribe_key" to "sub-stand-in", "prefix" to "community.", "origin" to pubNub.origin,
            "channel_control" to "control", "channel_control_v2" to "control_v2",
            "channel_presence" to "presence", "channel_livestream" to "livestream",
        )
        System.setProperty("aws.s3.endpoint", "${url}s3")
    }

    fun stop() {
        server.stop(0)
        pubNub.stop()
        endedStreams.shutdownNow()
    }

    /** Registers an account directly, as one made earlier on the community's web site. */
    fun addMember(email: String, password: String, username: String = email.substringBefore('@')): Member =
        Member(ids.incrementAndGet().toString(), email, password, username, username, onboardingCompleted = true).also { members[it.id] = it }

    /** Adds a group, as one an admin made on the web site; [members] belong to it. Its id is its key: the app hands either on as the other. */
    fun addGroup(name: String, key: String = name.lowercase().replace(Regex("[^a-z0-9]+"), "-"), membershipType: String = "Public", vararg members: Member): Group =
        Group(key, key, name, membershipType, ConcurrentHashMap.newKeySet<String>().apply { members.forEach { add(it.id) } })
            .also { groups[key] = it }

    /** Adds a post by [member], on [wall] when given, as one published earlier. */
    fun addPost(member: Member, text: String, wall: Group? = null): Post =
        Post(ids.incrementAndGet(), member.id, text, wall?.key).also { posts[it.id] = it }

    /** Adds a pack of [count] stickers, each named with a PNG image's address. */
    fun addStickerPack(title: String, count: Int): StickerPack =
        StickerPack(ids.incrementAndGet(), title, List(count) { "sticker-${ids.incrementAndGet()}" }).also { stickerPacks[it.id] = it }

    fun addGif(title: String): Gif = ids.incrementAndGet().let { id -> Gif(id, title, "${url}giphy/media/$id.gif") }.also { gifs[it.id] = it }

    /** Opens a session for [member], as a login would; the app stores such a session. */
    fun addEvent(title: String, startsAt: java.time.Instant, wall: Group? = null): Event =
        Event(ids.incrementAndGet(), title, startsAt, wall?.key).also { events[it.id] = it }

    /** Adds a free course with [lessons] (positions 1, 2, …), as an admin made it on the web site. */
    fun addCourse(title: String, vararg lessons: String): Course =
        Course(ids.incrementAndGet(), title).also { course ->
            lessons.forEachIndexed { i, name -> course.lessons += Course.Lesson(ids.incrementAndGet(), name, i + 1) }
            courses[course.id] = course
        }


    /** Adds a conversation between [members], as one started earlier; [title] null names it after the others. */
    fun addConversation(vararg members: Member, title: String? = null): Conversation =
        Conversation(ids.incrementAndGet(), title, ConcurrentHashMap.newKeySet<String>().apply { members.forEach { add(it.id) } })
            .also { conversations[it.id] = it }

    /** Adds a message by [author] to [conversation], as one sent now. */
    fun addMessage(conversation: Conversation, author: Member, content: String): Message =
        Message(ids.incrementAndGet(), conversation.id, author.id, content,
            java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
            .also { conversation.messages += it }
            .also { message ->
                // the other members hear of it on their own update channel
                (conversation.memberIds - author.id).forEach {
                    pubNub.publish("${pubNubPrefix()}users.$it.messages", mapOf("type" to "message", "notification" to messageDto(message)))
                }
            }

    /** Adds an article, as one published on the web site. */
    fun addArticle(title: String, body: String): Article =
        Article(ids.incrementAndGet(), title, body).also { articles[it.id] = it }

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
        Traffic.busy.incrementAndGet()
        handle(exchange)
    } catch (e: Throwable) {
        // a stand-in's own fault: answered as a server error, and shown
        e.printStackTrace()
        exchange.sendResponseHeaders(500, -1L)
        exchange.close()
    } finally {
        Traffic.busy.decrementAndGet()
        Traffic.answered()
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
        // RegisterError reads one code per field
        if (members.values.any { it.email.equals(email, ignoreCase = true) }) {
            return Response(422, mapOf("errors" to mapOf("email" to "not_available")))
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
        "email" to member.email,
        "verified" to false,
        "email_confirmed" to member.emailConfirmed,
        "follower_count" to 0,
        "following_count" to 0,
        "post_count" to 0,
        "group_ids" to groups.values.filter { member.id in it.members }.map { it.id },
        "accepted_privacy_policy_version" to member.acceptedPrivacyVersion,
        "accepted_terms_and_conditions_version" to member.acceptedTermsVersion,
        "avatar" to member.avatarUrl?.let { mapOf("id" to "avatar-${member.id}", "versions" to mapOf("default" to mapOf("base_url" to it, "width" to 1, "height" to 1))) },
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
        post.externalUrl = json.get("external_url")?.takeUnless { it.isJsonNull }?.asString
        post.livestreamId = json.get("livestream_id")?.takeUnless { it.isJsonNull }?.asString
        post.subscriberOnly = json.get("subscriber_only")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        post.sharingDisabled = json.get("sharing_disabled")?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        post.images = json.getAsJsonArray("images")?.mapNotNull { uploadedUrl(it.asString) }.orEmpty()
        post.gifs = json.getAsJsonArray("gif_ids")?.mapNotNull { it.asString.toLongOrNull()?.let(gifs::get) }.orEmpty()
        // an uploaded video becomes the post's video; uploaded files its attachments, typed as S3 stored them
        json.getAsJsonArray("videos")?.firstNotNullOfOrNull { uploadedUrl(it.asString) }?.let { post.videoId = "v${post.id}"; post.videoUrl = it }
        post.attachments = json.getAsJsonArray("attachments")?.mapNotNull { it.asJsonObject }?.mapNotNull { file ->
            uploadedUrl(file.get("url")?.asString)?.let { Attachment(it, file.get("file_name").asString, objects.getValue(java.net.URI(it).rawPath).contentType) }
        }.orEmpty()
        return Response(201, mapOf("post" to postDto(post, request.member)))
    }

    /** Where the S3 stand-in serves the object an upload's S3 [fileUrl] names; null when nothing was uploaded there. */
    private fun uploadedUrl(fileUrl: String?): String? {
        val uri = runCatching { java.net.URI(fileUrl.orEmpty()) }.getOrNull()
        val path = uri?.host?.let { "/s3/${it.substringBefore(".s3.amazonaws.com")}${uri.rawPath}" }
        return path?.takeIf(objects::containsKey)?.let { "${url}${it.removePrefix("/")}" }
    }

    private fun post(request: Request): Post? = request.params[0].toLongOrNull()?.let { posts[it] }

    private fun pendingRequest(a: Member, b: Member) = friendRequests.values.firstOrNull {
        it.state == "pending" && setOf(it.senderId, it.receiverId) == setOf(a.id, b.id)
    }

    private fun receivedRequest(request: Request) =
        request.params[0].toLongOrNull()?.let { friendRequests[it] }?.takeIf { it.receiverId == request.member!!.id && it.state == "pending" }


    /** The conversation a path names, when the member is one of its members. */
    private fun conversation(request: Request): Conversation? =
        request.params[0].toLongOrNull()?.let { conversations[it] }?.takeIf { request.member!!.id in it.memberIds }

    /** A conversation as [viewer] sees it (ConversationDto): unread while one of its messages is unread by them. */
    private fun conversationDto(conversation: Conversation, viewer: Member): Map<String, Any?> = mapOf(
        "id" to conversation.id.toString(),
        "title" to (conversation.title ?: conversation.memberIds.filter { it != viewer.id }
            .mapNotNull { members[it]?.displayName }.sorted().joinToString(", ")),
        "unread" to conversation.messages.any { viewer.id !in it.readBy },
    )

    /** A message as MessageDto reads it. */
    private fun messageDto(message: Message): Map<String, Any?> = mapOf(
        "id" to message.id.toString(),
        "conversation_id" to message.conversationId.toString(),
        "content" to message.content,
        "created_at" to message.createdAt,
        "author" to members[message.authorId]?.let(::friendDto),
    )

    private fun friendRequestDto(sent: FriendRequest): Map<String, Any?> = mapOf(
        "id" to sent.id,
        "state" to sent.state,
        "sender" to members[sent.senderId]?.let(::friendDto),
        "receiver" to members[sent.receiverId]?.let(::friendDto),
    )

    /** A member as [viewer] sees them: how the two are related, and their counts. */
    fun profileDto(member: Member, viewer: Member): Map<String, Any?> {
        val pending = pendingRequest(member, viewer)
        val relationship = when {
            member.id == viewer.id -> "self"
            member.id in viewer.friends -> "friend"
            pending?.senderId == viewer.id -> "outgoing_friend_request"
            pending != null -> "incoming_friend_request"
            else -> "no_relation"
        }
        return friendDto(member) + mapOf(
            "relationship" to relationship,
            "friend_count" to member.following.size,
            "follower_count" to members.values.count { member.id in it.following },
            "following" to (member.id in viewer.following),
            "followed_by" to (viewer.id in member.following),
            "friend_request" to pending?.let(::friendRequestDto),
            "blocked_me" to (viewer.id in member.blocked),
            "blocked_by_me" to (member.id in viewer.blocked),
        )
    }

    /** The asked-for ids (ids[]) of [type] that the member bookmarked, each with its bookmark's id. */
    private fun bookmarked(request: Request, type: String): Response {
        val mine = request.listQuery("ids[]").filter { "$type/$it" in request.member!!.bookmarks }
        return Response(200, mapOf("bookmarks" to mine.map { mapOf("id" to "$type-$it", "bookmarkable_id" to it.toLongOrNull()) }))
    }

    /** The group a path names by its key or its id. */
    private fun group(ref: String): Group? = groups[ref] ?: groups.values.firstOrNull { it.id == ref }

    /** The request's group when the member is one of its admins. */
    private fun adminsGroup(request: Request): Group? = group(request.params[0])?.takeIf { request.member!!.id in it.admins }

    private fun marketingPreferences(member: Member): Map<String, Any?> = mapOf(
        "marketing_preferences" to mapOf(
            "global_opt_in_can_ask" to (member.globalOptIn == null),
            "global_opt_in_can_ask_modal" to false,
            "global_opt_in" to member.globalOptIn,
            "digest_email" to member.digestEmail,
        )
    )

    /** Adds a poll with [answers] to [post]. */
    fun addPoll(post: Post, vararg answers: String): Poll =
        Poll(ids.incrementAndGet(), answers.map { Poll.Answer(ids.incrementAndGet(), it) }).also { post.poll = it }

    private fun pollDto(poll: Poll): Map<String, Any?> = mapOf(
        "id" to poll.id.toString(),
        "results_hidden_until_finished" to false,
        "results_hidden_until_voted" to false,
        "questions" to poll.answers.map { mapOf("id" to it.id.toString(), "content" to it.content, "votes_count" to it.voters.size) },
    )

    private fun likeableExists(collection: String, id: String) = when (collection) {
        "posts" -> id.toLongOrNull()?.let(posts::containsKey) == true
        "comments" -> id.toLongOrNull()?.let(comments::containsKey) == true
        "files" -> id.toLongOrNull()?.let(articles::containsKey) == true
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

    fun postDto(post: Post, viewer: Member?): Map<String, Any?> {
        val group = post.groupKey?.let { groups[it] }
        return mapOf(
            "id" to post.id,
            "content" to post.content,
            "edited" to post.edited,
            "published_at" to post.createdAt.takeIf { post.scheduledAt == null },
            "scheduled_at" to post.scheduledAt,
            "public_url" to "${url}posts/${post.id}",
            "shareable" to true,
            "commentable" to post.commentable,
            "comments_count" to comments.values.count { it.postId == post.id },
            "likeable" to true,
            "likes_count" to likeCount("posts", post.id),
            "reportable" to (viewer?.id != post.authorId),
            "exclusive" to false,
            "pinned" to post.pinned,
            "poll" to post.poll?.let(::pollDto),
            "wall_name" to group?.name,
            "author" to members[post.authorId]?.let(::friendDto),
            // the app takes the post's group name for the group's id (opens the group by it, finds it among the member's groups)
            "group" to group?.let { mapOf("key" to it.key, "name" to it.id) },
            "images" to post.images.mapIndexed { i, imageUrl ->
                mapOf("id" to "${post.id}-$i", "versions" to mapOf("default" to mapOf("base_url" to imageUrl, "width" to 800, "height" to 600)))
            },
            "videos" to post.videoId?.let { listOf(mapOf("id" to it, "url" to post.videoUrl, "versions" to mapOf("high" to mapOf("base_url" to post.videoUrl)))) },
            "attachments" to post.attachments.map { mapOf("url" to it.url, "file_name" to it.fileName, "content_type" to it.contentType) },
            "external_url" to post.externalUrl,
            "gifs" to post.gifs.map { mapOf("id" to it.id, "image" to mapOf("id" to "gif-${it.id}", "versions" to mapOf("default" to mapOf("base_url" to it.url, "width" to 480, "height" to 270)))) },
        )
    }

    /** A page of GIPHY results as GiphyResponseDto reads it (offset and limit from the query). */
    private fun giphyPage(request: Request, list: List<Gif>): Response {
        val offset = request.query["offset"]?.toIntOrNull() ?: 0
        val page = list.drop(offset).take(request.query["limit"]?.toIntOrNull() ?: 25)
        val rendition = { gif: Gif -> mapOf("url" to gif.url, "width" to "480", "height" to "270") }
        return Response(200, mapOf(
            "data" to page.map { mapOf("id" to it.id.toString(), "title" to it.title, "images" to mapOf("original" to rendition(it), "fixed_width" to rendition(it))) },
            "pagination" to mapOf("total_count" to list.size, "count" to page.size, "offset" to offset),
        ))
    }

    private fun course(request: Request): Course? = request.params[0].toLongOrNull()?.let { courses[it] }

    /** [memberId]'s enrollment in [course]; null (the app's NOT_ENROLLED) when not enrolled. */
    private fun enrollmentDto(course: Course, memberId: String): Map<String, Any?>? =
        if (memberId !in course.enrolled) null else mapOf(
            "id" to "${course.id}-$memberId",
            "state" to if (memberId in course.completed) "completed" else "enrolled",
            "current_lesson_id" to course.currentLessons[memberId]?.toString(),
        )

    /** image and follow_up_button are left out (both optional). */
    fun courseDto(course: Course, viewer: Member): Map<String, Any?> = mapOf(
        "id" to course.id.toString(),
        "name" to course.title,
        "description" to course.description,
        "visible" to course.visible,
        "sequential" to course.sequential,
        "completable" to course.completable,
        "in_app_product_id" to course.inAppProductId,
        "user_enrollment" to enrollmentDto(course, viewer.id),
        "dedicated_group" to course.groupKey?.let { key -> mapOf("enabled" to true, "key" to key, "link_label" to groups[key]?.name) },
    )

    fun lessonDto(course: Course, lesson: Course.Lesson, viewer: Member): Map<String, Any?> = mapOf(
        "id" to lesson.id.toString(),
        "name" to lesson.name,
        "position" to lesson.position,
        "content" to lesson.content,
        "type" to lesson.type,
        "state" to if (lesson.published) "published" else "draft",
        "user_enrollment" to enrollmentDto(course, viewer.id),
        "user_state" to when {
            viewer.id in lesson.completedBy -> "completed"
            course.currentLessons[viewer.id] == lesson.id -> "in_progress"
            else -> "not_started"
        },
    )

    /** A course member as the app's lms MemberDto reads it (id is a String there). */
    private fun courseMemberDto(member: Member): Map<String, Any?> = mapOf(
        "id" to member.id,
        "display_name" to member.displayName,
        "verified" to false,
        "badges" to emptyList<Any>(),
    )

    private fun goingTo(event: Event): List<Member> =
        rsvps.filter { (key, rsvp) -> key.substringBefore('/') == event.id.toString() && rsvp.value == "going" }.keys.mapNotNull { members[it.substringAfter('/')] }

    /** friends_count: how many of [viewer]'s friends answered going. */
    fun eventDto(event: Event, viewer: Member? = null): Map<String, Any?> = mapOf(
        "id" to event.id.toString(),
        "title" to event.title,
        "starts_at" to event.startsAt.toString(),
        "has_time" to true,
        "rsvp_enabled" to true,
        "can_rsvp" to true,
        "group_id" to event.groupKey?.let { groups[it]?.id },
        "has_livestream" to event.hasLivestream,
        "friends_count" to goingTo(event).count { it.id in viewer?.friends.orEmpty() },
    )

    fun commentDto(comment: Comment): Map<String, Any?> = mapOf(
        "id" to comment.id,
        "parent_id" to comment.parentId?.toString(),
        "body" to comment.body,
        "author" to members[comment.authorId]?.let(::friendDto),
        "likes_count" to likeCount("comments", comment.id),
        "replies_count" to comments.values.count { it.parentId == comment.id },
        "images" to comment.images,
        "gif_url" to comment.gifUrl,
        "sticker" to comment.stickerId?.let(::stickerDto),
    )

    fun stickerDto(id: String): Map<String, Any?> =
        mapOf("id" to id, "image_png" to mapOf("id" to id, "versions" to mapOf("default" to mapOf("base_url" to "${url}stickers/$id.png", "width" to 160, "height" to 160))))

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
        "user_membership" to when (viewer.id) { in group.members -> "member"; in group.requests -> "requested"; else -> "not_member" },
        "member_count" to group.members.size,
        "private" to (group.membershipType == "Private" || group.membershipType == "Secret"),
        "admin" to (viewer.id in group.admins),
        "closed" to (group.membershipType == "Closed"),
        "show_new_members" to group.showNewMembers,
        "can_schedule_posts" to (viewer.id in group.admins),
        "owner" to (viewer.id == group.ownerId),
        "layout_type" to "classic",
    )

    /** Adds a folder under [parent] (the archive's root by default), as an admin made it on the web site. */
    fun addFolder(title: String, parent: Folder = archiveRoot, tag: String? = null): Folder {
        // ids is shared with members etc.; skips "1", the root's
        val id = generateSequence { ids.incrementAndGet().toString() }.first { !folders.containsKey(it) }
        return Folder(id, title, parent.id, tag).also { folders[it.id] = it; parent.subfolders += it }
    }

    /** Adds an asset of [kind] to [folder], with a small file of that kind served at its url. */
    fun addAsset(folder: Folder, title: String, kind: Asset.Kind = Asset.Kind.AUDIO): Asset {
        val id = ids.incrementAndGet().toString()
        val name = "asset-$id.${kind.extension}"
        files[name] = StoredObject(kind.contentType, sampleFile(kind, title))
        return Asset(id, title, kind, "${url}files/$name").also { folder.assets += it }
    }

    /** Adds an album with [tracks] (3 minutes each as listed; each file a silent MP3 here). */
    fun addAlbum(title: String, vararg tracks: String, artist: String? = null, type: String = "album"): Album =
        Album(ids.incrementAndGet(), title, artist, type).also { album ->
            tracks.forEach { name ->
                val id = ids.incrementAndGet()
                files["track-$id.mp3"] = StoredObject("audio/mpeg", silentMp3())
                album.tracks += Album.Track(id, name, 180, "${url}files/track-$id.mp3")
            }
            albums[album.id] = album
        }

    /** [frames] silent MPEG-1 Layer III frames (32 kbit/s, 44.1 kHz, mono; 104 bytes, 26 ms each; 383 ≈ 10 s). */
    fun silentMp3(frames: Int = 383): ByteArray = ByteArray(frames * 104).also { mp3 ->
        for (i in 0 until frames) byteArrayOf(0xFF.toByte(), 0xFB.toByte(), 0x10, 0xC0.toByte()).copyInto(mp3, i * 104)
    }

    /** A small body a download or a viewer gets for an asset of [kind]. */
    private fun sampleFile(kind: Asset.Kind, title: String): ByteArray = when (kind) {
        Asset.Kind.AUDIO -> silentMp3()
        // a 1x1 PNG
        Asset.Kind.IMAGE -> java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==")
        Asset.Kind.DOCUMENT -> "%PDF-1.4\n1 0 obj<</Type/Catalog>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n".toByteArray()
        Asset.Kind.VIDEO -> ByteArray(16)
        Asset.Kind.ARTICLE -> "<html><body><h1>$title</h1></body></html>".toByteArray()
    }

    /**
     * A folder as FolderDto reads it. Left out: image, view_type (absent = LIST: every asset in one list row
     * with its name), hide_title/hide_names (a root's hide_title hides its subfolders' titles too: FoldersSource
     * copies it), and the paywall fields in_app_products, plan_restrictions, restricted.
     */
    fun folderDto(folder: Folder): Map<String, Any?> = mapOf(
        "id" to folder.id,
        "title" to folder.title,
        "name" to folder.key,
        "root" to (folder.parentId == null),
        "items_count" to folder.subfolders.size + folder.assets.size,
    )

    /**
     * An asset as AssetDto reads it; "name" is the text its row shows. The mapper drops a Track, Document or
     * Article without "url", an Image without "image", a Video without "video" (with an id); of the paywall
     * fields only in_app_products; no published_at.
     */
    fun assetDto(asset: Asset): Map<String, Any?> = mapOf(
        "id" to asset.id,
        "type" to asset.kind.type,
        "name" to asset.title,
        "title" to asset.title,
        "url" to asset.url,
        "file_name" to asset.url.substringAfterLast('/'),
        "image" to if (asset.kind == Asset.Kind.IMAGE) {
            mapOf("id" to asset.id, "versions" to mapOf("default" to mapOf("base_url" to asset.url, "width" to 1, "height" to 1)))
        } else null,
        "video" to if (asset.kind == Asset.Kind.VIDEO) mapOf("id" to asset.id, "url" to asset.url) else null,
        "in_app_products" to asset.inAppProducts,
    )

    /** An album as MusicArchiveItemDto reads it; premium false, so never locked; no image (placeholder), no dates. */
    fun albumDto(album: Album): Map<String, Any?> = mapOf(
        "id" to album.id.toString(),
        "title" to album.title,
        "metadata" to mapOf("artist" to album.artist, "track_count" to album.tracks.size, "duration" to album.tracks.sumOf { it.seconds }),
        "premium" to false,
    )

    /** A track for the track list ("items"): its title, and its length in metadata.duration (seconds). */
    private fun musicTrackDto(album: Album, track: Album.Track): Map<String, Any?> = mapOf(
        "id" to track.id.toString(),
        "title" to track.title,
        "metadata" to mapOf("artist" to album.artist, "duration" to track.seconds),
        "premium" to false,
    )

    /** A track for the player ("data", GetAlbumMediaItems.TrackDto): it skips one without id or url. */
    private fun playerTrackDto(album: Album, track: Album.Track): Map<String, Any?> = mapOf(
        "id" to track.id.toString(),
        "name" to track.title,
        "url" to track.url,
        "artists" to listOfNotNull(album.artist),
    )

    private fun album(request: Request): Album? = request.params[0].toLongOrNull()?.let { albums[it] }

    /**
     * logged_in: the member has finished the account onboarding; the walkthrough is finished once each step is seen.
     * current_walkthrough_step is the last step seen (the app resumes after it), none before the first.
     */
    @Suppress("UNCHECKED_CAST")
    private fun startup(member: Member): Map<String, Any?> {
        val steps = (configuration["walkthrough"] as? Map<String, Any?>)?.get("steps") as? List<Map<String, Any?>> ?: emptyList()
        val next = steps.firstOrNull { it["id"].toString() !in member.seenWalkthroughSteps }
        return mapOf(
            "logged_in" to member.onboardingCompleted,
            "walkthrough_finished" to (next == null),
            "current_walkthrough_step" to steps.lastOrNull { it["id"].toString() in member.seenWalkthroughSteps },
            "messages_channel_name" to "users.${member.id}.messages",
        )
    }

    private fun livestreamRoutes() {
        // this community sets no plan limits, so none is reached
        route("GET", "/api/v3/limits", auth = true) {
            Response(200, listOf("groups", "videos", "livestreams", "members").associateWith { mapOf("limit" to 0, "reached" to false) })
        }
        route("GET", "/api/v2/pubnub_publish_key", auth = true) { Response(200, mapOf("pubnub_publish_key" to "pub-stand-in")) }
        // the event page offers its stream while the event is streamed and no one else streams it
        route("GET", "/api/v2/events/{id}/livestream", auth = true) { request ->
            val event = request.params[0].toLongOrNull()?.let { events[it] } ?: return@route Response(404, mapOf("error" to "not found"))
            Response(200, mapOf("available" to (event.hasLivestream && livestreams.values.none { it.groupKey == event.groupKey && it.state == "live" })))
        }
        // a group's admin creates a stream (form group_key, type); the answer carries the RTC channel and its token
        route("POST", "/api/v3/livestreams", auth = true) { request ->
            val groupKey = request.form()["group_key"]
            val group = groups[groupKey] ?: groups.values.firstOrNull { it.id == groupKey }
            if (group != null && request.member!!.id !in group.admins) return@route Response(422, mapOf("errors" to mapOf("group" to listOf("is not yours to stream in"))))
            val stream = Livestream(ids.incrementAndGet(), groupKey, request.member!!.id).also { livestreams[it.id] = it }
            Response(201, livestreamDto(stream))
        }
        route("GET", "/api/v3/livestreams/{id}", auth = true) { request ->
            livestream(request)?.let { Response(200, livestreamDto(it)) } ?: Response(404, mapOf("error" to "not found"))
        }
        // the creator moves the stream on: PATCH form state=standby, PUT JSON {"state": "live", …}
        route("PATCH", "/api/v3/livestreams/{id}", auth = true) { request ->
            val stream = livestream(request)?.takeIf { it.creatorId == request.member!!.id } ?: return@route Response(404, mapOf("error" to "not found"))
            stream.state = request.form()["state"] ?: stream.state
            Response(200, livestreamDto(stream))
        }
        route("PUT", "/api/v3/livestreams/{id}", auth = true) { request ->
            val stream = livestream(request)?.takeIf { it.creatorId == request.member!!.id } ?: return@route Response(404, mapOf("error" to "not found"))
            stream.state = request.json().get("state")?.asString ?: stream.state
            Response(200, livestreamDto(stream))
        }
        route("POST", "/api/v3/livestreams/{id}/stop", auth = true) { request ->
            val stream = livestream(request)?.takeIf { it.creatorId == request.member!!.id } ?: return@route Response(404, mapOf("error" to "not found"))
            stream.state = "stopped"
            Response(204)
        }
        route("POST", "/api/v3/livestreams/{id}/viewers", auth = true) { request -> if (livestream(request) == null) Response(404, mapOf("error" to "not found")) else Response(204) }
        route("GET", "/api/v3/livestreams/{id}/screen_sharing_uid", auth = true) { request ->
            livestream(request)?.let { Response(200, mapOf("uid" to it.id * 1000)) } ?: Response(404, mapOf("error" to "not found"))
        }
        // a viewer raises or lowers a hand ({"raised": "true"}); the host hears it on the control channel
        route("POST", "/api/v3/livestreams/{id}/raise_hand", auth = true) { request ->
            val stream = livestream(request) ?: return@route Response(404, mapOf("error" to "not found"))
            raiseHand(stream, request.member!!, request.json().get("raised")?.asString?.toBoolean() ?: false)
            Response(204)
        }
        // the host gives a viewer a role ({"role": "co-host", "user_id": "<uid>"}); the viewer hears it on the control channel
        route("POST", "/api/v3/livestreams/{id}/update_participant_role", auth = true) { request ->
            val stream = livestream(request)?.takeIf { it.creatorId == request.member!!.id } ?: return@route Response(404, mapOf("error" to "not found"))
            val body = request.json()
            val member = members[body.get("user_id")?.asString] ?: return@route Response(422, mapOf("errors" to mapOf("user_id" to listOf("is invalid"))))
            giveRole(stream, member, body.get("role")?.asString.orEmpty())
            Response(204)
        }
        // chat: a session per viewer, the stream's history, and messages that every viewer hears on livestreams.<id>
        route("POST", "/api/v3/chat_sessions", auth = true) { request ->
            val id = ids.incrementAndGet().also { chatSessions[it] = request.member!!.id }
            Response(201, mapOf("chat_session" to mapOf("id" to id)))
        }
        route("POST", "/api/v3/chat_sessions/{id}/heartbeat", auth = true) { request ->
            if (chatSessions.containsKey(request.params[0].toLongOrNull())) Response(204) else Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/api/v3/livestreams/{id}/messages", auth = true) { request ->
            livestream(request)?.let { Response(200, mapOf("livestream_messages" to it.messages.reversed())) } ?: Response(404, mapOf("error" to "not found"))
        }
        // the app names the stream here (its chat is the stream's)
        route("POST", "/api/v3/chat_sessions/{id}/messages", auth = true) { request ->
            val stream = livestream(request) ?: return@route Response(422, mapOf("errors" to mapOf("chat_session" to listOf("unavailable"))))
            val me = request.member!!
            val form = request.form()
            val message = mapOf("id" to ids.incrementAndGet(), "uuid" to form["uuid"], "livestream_id" to stream.id, "content" to form["content"],
                "sent_at" to java.time.OffsetDateTime.now().toString(),
                "author" to mapOf("id" to me.id.toLong(), "display_name" to me.displayName, "verified" to false))
            stream.messages += message
            pubNub.publish("${pubNubPrefix()}livestreams.${stream.id}", mapOf("object" to listOf(message)))
            Response(204)
        }
    }

    /** [member], watching [stream], raises or lowers a hand, as the raise_hand route is asked from the member's device. */
    fun raiseHand(stream: Livestream, member: Member, raised: Boolean) {
        if (raised) stream.raisedHands += member.id else stream.raisedHands -= member.id
        controlMessage(mapOf("action" to "ParticipantHandRaise", "stream_id" to stream.id, "raised" to raised, "user" to streamUser(member)))
    }

    /** The member's role changes and the stream hears it, with the RTC token the member rejoins with. */
    fun giveRole(stream: Livestream, member: Member, role: String) {
        stream.roles[member.id] = role
        stream.raisedHands -= member.id
        controlMessage(mapOf("action" to "UpdateParticipantRole", "stream_id" to stream.id, "token" to "rtc-${stream.id}-${member.id}",
            "role" to role, "uid" to member.id.toLong(), "user" to streamUser(member)))
    }

    private fun livestream(request: Request): Livestream? = request.params[0].toLongOrNull()?.let { livestreams[it] }

    private fun livestreamDto(stream: Livestream): Map<String, Any?> = mapOf(
        "livestream" to mapOf(
            "id" to stream.id, "group_key" to stream.groupKey, "broadcast_id" to "stream-${stream.id}", "state" to stream.state,
            "creator" to members[stream.creatorId]?.let(::streamUser)?.let { mapOf("id" to it["uid"], "display_name" to it["name"], "verified" to false) },
        ),
        "meta" to mapOf("token" to "rtc-${stream.id}"),
    )

    private fun streamUser(member: Member): Map<String, Any?> = mapOf("uid" to member.id.toLong(), "name" to member.displayName, "avatar" to null)

    private fun pubNubPrefix(): String = (configuration["pubnub"] as? Map<*, *>)?.get("prefix") as? String ?: ""

    /** Publishes [message] on the configured control channel (v2), as the community's server does. */
    fun controlMessage(message: Map<String, Any?>) {
        pubNub.publish(pubNubPrefix() + ((configuration["pubnub"] as? Map<*, *>)?.get("channel_control_v2") ?: "control_v2"), message)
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
        "livestream" to mapOf("agora_app_id" to "agora-stand-in"),
    )

    companion object {
        private val gson = Gson()
        private val notificationCategories = listOf("comments", "likes", "mentions", "messages", "posts", "events")

        /** A server on the port of the app's server address setting (the disciple_server string). */
        fun forApp(app: android.app.Application): CommunityServer {
            val id = app.resources.getIdentifier("disciple_server", "string", app.packageName)
            return CommunityServer(java.net.URI(app.getString(id)).port)
        }
    }
}
