/*
 * Stand-in for a community's OpenID Connect provider (a sign-in service that can't be had here):
 * an HTTPS server on a loopback port with a certificate made for it at start, which this process
 * trusts. It serves the discovery document, signs in the member the browser is signed in as
 * (signedInAs) with an authorization code, and exchanges the code, checked against its PKCE
 * challenge, for an access token that the community server accepts at its callback.
 */
package uk.co.valroro.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class OpenIdProvider(private val community: CommunityServer) {

    private class Grant(val email: String, val challenge: String?, val redirectUri: String)

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val grants = ConcurrentHashMap<String, Grant>()

    /** The e-mail the browser is signed in with at the provider; null asks nobody in. */
    @Volatile
    var signedInAs: String? = null

    /** host:port, as the community configuration names the provider. */
    val host: String get() = "localhost:${server.address.port}"

    fun start(): OpenIdProvider = apply {
        val password = "provider".toCharArray()
        val store = File.createTempFile("provider", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        ProcessBuilder(
            keytool, "-genkeypair", "-alias", "provider", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
            "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-storetype", "PKCS12",
            "-keystore", store.path, "-storepass", String(password), "-keypass", String(password),
        ).redirectErrorStream(true).start().apply { inputStream.readBytes(); check(waitFor() == 0) { "keytool failed" } }
        val keys = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, password) } }
        val context = SSLContext.getInstance("TLS").apply {
            init(
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }.keyManagers,
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }.trustManagers,
                null,
            )
        }
        // this process trusts the provider's own certificate, as a device trusts a real provider's
        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
        server.httpsConfigurator = HttpsConfigurator(context)
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val base = "https://$host"
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        when (exchange.requestURI.path) {
            "/.well-known/openid-configuration" -> send(exchange, 200, mapOf(
                "issuer" to base,
                "authorization_endpoint" to "$base/authorize",
                "token_endpoint" to "$base/token",
                "jwks_uri" to "$base/jwks",
                "response_types_supported" to listOf("code"),
                "subject_types_supported" to listOf("public"),
                "id_token_signing_alg_values_supported" to listOf("RS256"),
            ))
            "/authorize" -> {
                val email = signedInAs
                val redirect = query["redirect_uri"].orEmpty()
                if (email == null || redirect.isEmpty()) return send(exchange, 401, mapOf("error" to "login_required"))
                val code = UUID.randomUUID().toString()
                grants[code] = Grant(email, query["code_challenge"], redirect)
                exchange.responseHeaders.add("Location", "$redirect?code=$code&state=${URLEncoder.encode(query["state"].orEmpty(), "UTF-8")}")
                exchange.sendResponseHeaders(302, -1)
                exchange.close()
            }
            "/token" -> {
                val body = form(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                val grant = grants.remove(body["code"].orEmpty())
                val verifier = body["code_verifier"]
                val challenge = verifier?.let {
                    Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray()))
                }
                if (grant == null || grant.redirectUri != body["redirect_uri"] || (grant.challenge != null && grant.challenge != challenge)) {
                    return send(exchange, 400, mapOf("error" to "invalid_grant"))
                }
                val token = UUID.randomUUID().toString()
                community.openIdTokens[token] = grant.email
                send(exchange, 200, mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600))
            }
            else -> send(exchange, 404, mapOf("error" to "not found"))
        }
    }

    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

    private fun send(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        exchange.close()
    }
}
