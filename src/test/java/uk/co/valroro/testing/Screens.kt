package uk.co.valroro.testing

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uk.co.valroro.host.Start
import uk.co.valroro.lib.auth.AuthenticationToken
import uk.co.valroro.lib.auth.LoginDataVault
import uk.co.valroro.stubs.CommunityServer

/** Opens the app's screens as a signed-in member does, and reads what they show. */
object Screens {

    /** Stores a session for [member], as an earlier sign-in leaves it. */
    fun signIn(app: Application, server: CommunityServer, member: CommunityServer.Member) {
        val session = server.openSession(member)
        LoginDataVault(app).store(AuthenticationToken(session.secretId, session.secret, session.refreshToken))
    }

    /** Waits out the analytics batch's 15 s and its wait for a connection: the clock moves on and the device reports its network. */
    fun sendAnalytics(app: Application) {
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        repeat(18) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).networkCallbacks.forEach {
                it.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!)
                it.onBlockedStatusChanged(network, false)
            }
            Start.settle(1000, quiet = 1000)
        }
    }

    /** Starts the activity [intent] names, or the one the system resolves it to. */
    fun open(app: Application, intent: Intent): FragmentActivity {
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        return (Robolectric.buildActivity(type, intent).setup().get() as FragmentActivity).also { Start.settle() }
    }

    /** Opens the main screen, as the start does with a stored session. */
    fun openMain(app: Application): FragmentActivity =
        open(app, Intent().setClassName(app, "uk.co.valroro.feature.home.ui.MainActivity\$EntryPoint"))

    /** Readies the device to stream: camera and microphone granted, the app's media session served (destroy it when done). */
    fun readyToStream(app: Application) =
        Start.serveMediaSession(app).also { shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO) }

    /**
     * Opens the main screen and its post editor from the home tab's button, picking [groupId] in the group picker it asks first,
     * and writes [text] in the editor when given.
     */
    fun openPostEditor(app: Application, groupId: String, text: String? = null): FragmentActivity {
        val main = openMain(app)
        main.window.decorView.findViewById<View>(uk.co.valroro.disciple.R.id.floatingButton)!!.tap()
        Start.settle(1500)
        val picker = shadowOf(main).nextStartedActivityForResult
        org.junit.Assert.assertEquals("uk.co.valroro.feature.group.ui.SelectGroupActivity", picker.intent.component!!.className)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("GROUP", groupId))
        Start.settle(1500)
        if (text != null) main.window.decorView.allViews.filterIsInstance<android.widget.EditText>().first { it.isShown }.setText(text)
        return main
    }

    /** In the post editor on [main], picks [choice] in the gallery button's dialog and hands back [file] as the picker app does. */
    fun attachFromGallery(main: FragmentActivity, choice: String, file: java.io.File) {
        main.window.decorView.findViewById<View>(uk.co.valroro.disciple.R.id.addFromGallery)!!.tap()
        Start.settle()
        val choices = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        val position = (0 until choices.adapter.count).first { choices.adapter.getItem(it) == choice }
        choices.performItemClick(choices.adapter.getView(position, null, choices), position, position.toLong())
        Start.settle()
        val picked = androidx.core.content.FileProvider.getUriForFile(main, "${main.packageName}.provider", file)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        Start.settle(1500)
    }

    /**
     * Publishes the post on the editor on [main] (its toolbar's first action), and checks that the editor then closes
     * and Home opens the post's group, with no dialog over it.
     */
    fun publishPost(main: FragmentActivity) {
        val toolbar = main.window.decorView.allViews.filterIsInstance<Toolbar>().first { it.isShown && it.menu.size() > 0 }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // Once a stream screen has paused the frames (openStream), the editor's closing animation runs only as the clock moves.
        if (org.robolectric.shadows.ShadowChoreographer.isPaused()) play(5000) else Start.settle(5000)
        org.junit.Assert.assertEquals(uk.co.valroro.feature.post.ui.groupfeed.GroupFeedFragment.GroupFeedEntryPoint::class.java, main.shownFragment().javaClass)
        val dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }
        org.junit.Assert.assertTrue(dialogs.map { it.window!!.decorView.texts() }.toString(), dialogs.isEmpty())
    }

    /**
     * Opens the livestream screen. Its badge animates for ever, so frames are drawn only as [play] moves the clock on
     * (an idle main looper would otherwise never stop drawing).
     */
    fun openStream(app: Application, intent: Intent): FragmentActivity {
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        return open(app, intent).also { play() }
    }

    /** Lets [millis] pass on the main thread's clock and in the world (server calls), drawing frames as they fall due. */
    fun play(millis: Long = 3000) = repeat((millis / 50).toInt()) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(50)
    }

    fun FragmentActivity.tapAndPlay(text: String) {
        window.decorView.tap(text)
        play()
    }

    /** Sends [link] to the launcher and follows it to the main screen it starts. */
    fun openLink(app: Application, link: String): FragmentActivity {
        open(app, Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName))
        return open(app, shadowOf(app).nextStartedActivity)
    }

    /** The screen on show: the visible fragment inside the visible navigation host. */
    fun FragmentActivity.shownFragment(): Fragment {
        val host: Fragment = supportFragmentManager.fragments.single { it.isVisible }
        return host.childFragmentManager.fragments.single { it.isVisible }
    }

    fun View.texts(): List<String> = Start.visibleTexts(this).filter { it.isNotBlank() }

    fun View.firstShown(text: String): View? = when {
        !isShown -> null
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstShown(text) }
        else -> null
    }

    /** Taps the shown [text] (or a Compose icon so described) as a finger does: the nearest view (or Compose node) around it that handles clicks. */
    fun View.tap(text: String) {
        val view = firstShown(text)
        if (view != null) {
            generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.tap()
        } else {
            // Compose lays out what changed inside a frame when it draws, which the host does not do: lay it out as a frame would.
            val node = composeRoots().onEach { it.measureAndLayoutForTest() }.firstNotNullOf { it.semanticsOwner.unmergedRootSemanticsNode.withText(text) }
            val target = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
            org.junit.Assert.assertTrue("\"$text\" is not placed or has no size on screen", target.layoutInfo.isPlaced && target.size.width > 0 && target.size.height > 0)
            target.config[SemanticsActions.OnClick].action!!.invoke()
        }
        Start.settle()
    }

    /** Taps this view as a finger does (the caller lets the app settle): only a view on show with a size on screen takes a tap. */
    fun View.tap() {
        org.junit.Assert.assertTrue("$this is not on show or has no size on screen", isShown && width > 0 && height > 0)
        performClick()
    }

    /** Types [text] into the first Compose text field on show. */
    fun View.type(text: String) {
        val node = composeRoots().firstNotNullOf { it.semanticsOwner.unmergedRootSemanticsNode.withAction(SemanticsActions.SetText) }
        node.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        Start.settle()
    }

    private fun SemanticsNode.withAction(action: androidx.compose.ui.semantics.SemanticsPropertyKey<*>): SemanticsNode? =
        takeIf { action in it.config } ?: children.firstNotNullOfOrNull { it.withAction(action) }

    /** Every window's root view, the activity's and those popups add. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        return (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).toList()
    }

    /** Types [text] into the shown field whose hint is [hint]. */
    fun View.enter(hint: String, text: String) {
        fields().first { it.isShown && it.hint?.toString() == hint }.setText(text)
    }

    fun View.fields(): List<EditText> = when (this) {
        is EditText -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).fields() }
        else -> emptyList()
    }

    private fun View.composeRoots(): List<ViewRootForTest> = when {
        !isShown -> emptyList()
        this is ViewRootForTest -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).composeRoots() }
        else -> emptyList()
    }

    private fun SemanticsNode.withText(text: String): SemanticsNode? =
        takeIf { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || text in node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
            ?: children.firstNotNullOfOrNull { it.withText(text) }

    /** Picks [title] in the popup menu on show (an androidx PopupMenu shows its items in a list). */
    fun pickFromPopup(app: Application, title: String) {
        val list = shadowOf(app).latestPopupWindow!!.contentView.lists().single()
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as android.view.MenuItem).title == title }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        Start.settle(2000)
    }

    private fun View.lists(): List<android.widget.ListView> = when (this) {
        is android.widget.ListView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).lists() }
        else -> emptyList()
    }

    fun View.toolbar(): Toolbar? =
        this as? Toolbar ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).toolbar() } }

    fun View.webView(): android.webkit.WebView? = this as? android.webkit.WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).webView() } }
}
