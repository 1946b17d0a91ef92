/*
 * The start command's host: plays the part Android plays for the app, and no more. It serves the
 * stubs, launches the manifest's launcher activity through its launcher intent under Robolectric
 * (real Application, real Hilt graph), starts each activity the app asks for, and writes a PNG of
 * each screen and its visible texts under target/screens/.
 *
 *   mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dsession=stored]
 */
package uk.co.valroro.host

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.stubs.PlayStoreBilling
import uk.co.valroro.stubs.Traffic

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        holdPushToken(app, "stand-in:APA91bDeviceTokenOfThisPhone")
        startProviders(app)
        goOnline(app)
        serveMediaSession(app)
        serveStore(app)
        val server = CommunityServer.forApp(app).start()
        try {
            if (System.getProperty("session") == "stored") {
                // a session the app stored at an earlier sign-in
                val session = server.openSession(server.addMember("member@example.com", "password1"))
                LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))
            }
            val out = File("target/screens").apply { deleteRecursively(); mkdirs() }
            val link = System.getProperty("link")
            var intent: Intent? = if (link != null) {
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
            } else {
                app.packageManager.getLaunchIntentForPackage(app.packageName)
            }
            var step = 0
            while (intent != null && step < 5) {
                val target = intent.component?.className
                    ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get()
                settle()
                step++
                val name = "%02d-%s".format(step, target.substringAfterLast('.').replace('$', '_'))
                capture(activity, File(out, "$name.png"), File(out, "$name.txt"))
                println("screen $name: ${File(out, "$name.txt").readText().lines().filter { it.isNotBlank() }}")
                intent = shadowOf(app).nextStartedActivity
            }
            println("served: ${server.served}")
        } finally {
            server.stop()
        }
    }

    companion object {
        /** Creates the manifest's content providers (androidx.startup's initializers), as Android does at process start. */
        fun startProviders(app: Application) {
            // A new process has no WorkManager yet; Robolectric keeps the previous test's in its static fields
            // (initialize sets both, and getInstance reads the delegated one first).
            listOf("sDelegatedInstance", "sDefaultInstance").forEach {
                androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
            }
            // Nor a FirebaseApp, nor firebase-messaging's token store (both held in static fields).
            com.google.firebase.FirebaseApp.clearInstancesForTest()
            com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)
            app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        }

        /**
         * Answers the app's binds to its media session service with the service's own binder, as Android does;
         * destroy the controller it gives when done (one session may live at a time).
         */
        fun serveMediaSession(app: Application): org.robolectric.android.controller.ServiceController<*> {
            val component = android.content.ComponentName(app, uk.co.valroro.feature.folder.ui.player.FolderPlaybackService::class.java)
            val service = Robolectric.buildService(uk.co.valroro.feature.folder.ui.player.FolderPlaybackService::class.java).create()
            val binder = service.get().onBind(Intent(androidx.media3.session.MediaSessionService.SERVICE_INTERFACE).setComponent(component))
            shadowOf(app).setComponentNameAndServiceForBindService(component, binder)
            return service
        }

        /**
         * Gives the device the push token that Play services got for the app from Google's push service (which can't be had
         * here): in firebase-messaging's own token store, fresh for the app's version, as the device holds it.
         */
        fun holdPushToken(app: Application, token: String) {
            val senderId = app.getString(uk.co.valroro.disciple.R.string.gcm_defaultSenderId)
            @Suppress("DEPRECATION")
            val appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionCode.toString()
            // the store's mark that its data was not restored from a backup (else it clears itself)
            File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
            app.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
                .putString("|T|$senderId|*", org.json.JSONObject(mapOf("token" to token, "appVersion" to appVersion, "timestamp" to System.currentTimeMillis())).toString())
                .commit()
        }

        /** Puts the Play Store's billing service (its stand-in) on the device, where the billing library binds to it. */
        fun serveStore(app: Application): PlayStoreBilling {
            val component = android.content.ComponentName(PlayStoreBilling.STORE_PACKAGE, "${PlayStoreBilling.STORE_PACKAGE}.billing.InAppBillingService")
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, android.content.IntentFilter(PlayStoreBilling.BIND_ACTION))
            return PlayStoreBilling().also { shadowOf(app).setComponentNameAndServiceForBindService(component, it) }
        }

        /** Gives the device the connection a phone online has: its active network reaches the internet. */
        fun goOnline(app: Application) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            val capabilities = ShadowNetworkCapabilities.newInstance()
            listOf(
                NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
            ).forEach { shadowOf(capabilities).addCapability(it) }
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }

        /**
         * Runs the main looper while the app's background work (network, Rx) lands: until the main thread, the
         * app's other threads and the stand-in servers have had nothing to do for [quiet] ms, or [millis] ms at most.
         */
        fun settle(millis: Long = 4000, quiet: Long = 750) {
            val os = java.lang.management.ManagementFactory.getOperatingSystemMXBean() as com.sun.management.OperatingSystemMXBean
            val threads = java.lang.management.ManagementFactory.getThreadMXBean()
            val end = System.currentTimeMillis() + millis
            var lastBusy = System.currentTimeMillis()
            var otherCpu = os.processCpuTime - threads.currentThreadCpuTime
            while (System.currentTimeMillis() < end) {
                val looper = shadowOf(Looper.getMainLooper())
                if (!looper.isIdle || Traffic.busy.get() > 0) lastBusy = System.currentTimeMillis()
                looper.idle()
                Thread.sleep(50)
                // other threads at work (loading, parsing, decoding) for over a fifth of the time slept
                val cpu = os.processCpuTime - threads.currentThreadCpuTime
                if (cpu - otherCpu > 10_000_000) lastBusy = System.currentTimeMillis()
                otherCpu = cpu
                if (System.currentTimeMillis() - maxOf(lastBusy, Traffic.lastAnswered) >= quiet) return
            }
        }

        fun capture(activity: Activity, png: File, texts: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            texts.writeText(visibleTexts(root).joinToString("\n"))
        }

        /** The texts a person would see: shown TextViews and Compose text nodes. */
        fun visibleTexts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewRootForTest -> composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun composeTexts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.children.flatMap(::composeTexts)
    }
}
