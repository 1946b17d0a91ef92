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
    )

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
    ) {
        fun json(): JsonObject = gson.fromJson(body.ifBlank { "{}" }, JsonObject::class.java)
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
    val sessions = ConcurrentHashMap<String, Session>()

    /** The configuration the server hands out; a test may change it before the app asks. */
    val configuration: MutableMap<String, Any?> = defaultConfiguration()

    /** Every request served, as "METHOD /path", in order. */
    val served: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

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
        route("GET", "/api/v2/paywall", auth = true) { Response(200, mapOf("plans" to emptyList<Any>())) }
        route("GET", "/api/v3/payment_ticket", auth = true) { Response(404) }
        route("PUT", "/s3/{bucket}/{key...}") { request ->
            val type = request.headers["content-type"] ?: "application/octet-stream"
            objects[request.path] = StoredObject(type, request.bytes)
            Response(200)
        }
        route("GET", "/s3/{bucket}/{key...}") { request ->
            objects[request.path]?.let { Response(200, it.bytes, it.contentType) } ?: Response(404, mapOf("error" to "not found"))
        }
        route("GET", "/legal/{document}") { request -> Response(200, mapOf("document" to request.params[0])) }
        configuration["legal"] = mapOf(
            "terms_conditions" to mapOf("version" to 1, "url" to "${url}legal/terms"),
            "privacy_policy" to mapOf("version" to 1, "url" to "${url}legal/privacy"),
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
        Member(UUID.randomUUID().toString(), email, password, username, username).also { members[it.id] = it }

    /** Opens a session for [member], as a login would; the app stores such a session. */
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
                if (route.auth && member == null) Response(401, mapOf("error" to "unauthorized"))
                else route.handle(Request(method, path, query, headers, body, member, match.groupValues.drop(1), raw))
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
        val member = addMember(email, password)
        member.acceptedTermsVersion = json.get("accepted_terms_and_conditions_version")?.takeUnless { it.isJsonNull }?.asInt
        member.acceptedPrivacyVersion = json.get("accepted_privacy_policy_version")?.takeUnless { it.isJsonNull }?.asInt
        return Response(201, mapOf("account" to accountDto(member)))
    }

    private fun login(json: JsonObject): Response {
        val email = json.get("email")?.asString.orEmpty()
        val password = json.get("password")?.asString.orEmpty()
        val member = members.values.firstOrNull { it.email.equals(email, ignoreCase = true) && it.password == password }
            ?: return Response(401, mapOf("error" to "invalid email or password"))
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
        "email_confirmed" to true,
        "follower_count" to 0,
        "following_count" to 0,
        "post_count" to 0,
        "group_ids" to emptyList<String>(),
        "accepted_privacy_policy_version" to member.acceptedPrivacyVersion,
        "accepted_terms_and_conditions_version" to member.acceptedTermsVersion,
    )

    private fun startup(member: Member): Map<String, Any?> = mapOf(
        "logged_in" to true,
        "walkthrough_finished" to member.onboardingCompleted,
    )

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
