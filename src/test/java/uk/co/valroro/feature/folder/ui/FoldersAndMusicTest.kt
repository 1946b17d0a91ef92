/*
 * Drives the archive and music screens end to end against a CommunityServer, signing in one member
 * and opening each screen by deep link. Each test first seeds folders, assets or albums on the
 * server. It then opens a link through open, taps rows by their visible text, and checks either
 * the next activity the shadow application recorded as started or the texts shown afterwards.
 * JUnit builds a fresh instance for every test, so providers, server and member are set up anew
 * each time, and the server is stopped after each test.
 */
package uk.co.valroro.feature.folder.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.feature.folder.AppResources
import uk.co.valroro.disciple.R
import uk.co.valroro.feature.folder.ui.player.FolderPlaybackActivity
import uk.co.valroro.feature.media.MediaViewActivity
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.firstShown
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts

/** The archive's folders (a track starts the player or is downloaded for offline use, a document goes to a viewer, an image to the gallery) and the music albums. */
@RunWith(RobolectricTestRunner::class)
class FoldersAndMusicTest {

    /**
     * The providers are started on the application as it is fetched, before CommunityServer.forApp
     * is handed that same application on the next line.
     */
    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    /**
     * The member every test in this class signs in as, through open.
     */
    private val member = server.addMember("member@example.com", "password1")

    @After
    fun stopServer() = server.stop()

    /**
     * Goes online and signs the member in before the link is opened, so the screen loads as a
     * signed-in member. settle(3000) runs before returning, so callers can read the loaded content
     * at once.
     */
    private fun open(link: String): FragmentActivity {
        Start.goOnline(app)
        Screens.signIn(app, server, member)
        return Screens.openLink(app, link).also { Start.settle(3000) }
    }

    @Test
    fun aFoldersAudioAssetStartsThePlayerOnIt() {
        // The folder gets one asset added without a kind, and the link targets the folder's id, so
        // the folder's listing is what opens.
        val walks = server.addFolder("Walk recordings")
        val track = server.addAsset(walks, "Cliff path")
        val activity = open("deeplink://archive/${walks.id}")

        // The assertion message is the full list of texts on screen, so a failing run shows what
        // was listed instead.
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("Cliff path"))
        activity.window.decorView.tap("Cliff path")

        // nextStartedActivity returns the next intent the shadow application recorded; here it
        // must be the one the tap on the row started.
        val player = shadowOf(app).nextStartedActivity
        assertEquals(FolderPlaybackActivity::class.java.name, player.component!!.className)
        // Both ids travel as string extras: albumId carries the folder id and childId the asset
        // id. They are compared as a pair so a failure shows both.
        assertEquals(walks.id to track.id, player.getStringExtra("albumId") to player.getStringExtra("childId"))
    }

    @Test
    fun aTrackDownloadedForOfflineUseIsListedInTheDownloadsFolderUntilItIsRemoved() {
        val walks = server.addFolder("Walk recordings")
        server.addAsset(walks, "Cliff path")
        val screen = open("deeplink://archive/${walks.id}").window.decorView
        // row climbs from the view showing the track title through its parents to the first one
        // with a click listener, the whole row. Being a local function, it repeats the lookup on
        // the current views each time it is called.
        fun row() = generateSequence(screen.firstShown("Cliff path")) { it.parent as? View }.first { it.hasOnClickListeners() }

        // The download button is looked up inside that row only, so it belongs to this track's
        // entry.
        row().findViewById<View>(AppResources.id.download).tap()
        Start.settle()
        // archiveRoot reopens the root folder by link on every call, so each check reads a freshly
        // loaded listing rather than the screen opened before the download.
        fun archiveRoot() = Screens.openLink(app, "deeplink://archive/${server.archiveRoot.id}").window.decorView.texts()
        // The downloads entry must be listed at the root once the track is downloaded; the next
        // lines open it and look for the track inside.
        archiveRoot().let { assertTrue(it.toString(), it.contains(app.getString(R.string.downloads))) }
        val downloads = Screens.openLink(app, "deeplink://archive/${server.archiveRoot.id}").window.decorView
        downloads.tap(app.getString(R.string.downloads))
        assertTrue(downloads.texts().toString(), "Cliff path" in downloads.texts())

        // A long click on the same track row brings up a dialog, and confirming with OK removes
        // the download. After that, a reloaded root must no longer list the downloads entry.
        row().performLongClick()
        Start.settle()
        ShadowDialog.getLatestDialog().window!!.decorView.tap(app.getString(android.R.string.ok))
        archiveRoot().let { assertFalse(it.toString(), it.contains(app.getString(R.string.downloads))) }
    }

    @Test
    fun aFoldersDocumentIsHandedToAViewerAndItsImageOpensTheGallery() {
        val guides = server.addFolder("Guides")
        val map = server.addAsset(guides, "Route map", CommunityServer.Asset.Kind.DOCUMENT)
        server.addAsset(guides, "Summit view", CommunityServer.Asset.Kind.IMAGE)
        val activity = open("deeplink://archive/${guides.id}")

        // The document tap is followed by settle so the chooser has been started before the queue
        // is read.
        activity.window.decorView.tap("Route map")
        Start.settle()
        // Started intents are skipped until the ACTION_CHOOSER one. generateSequence ends when
        // nextStartedActivity returns null, and first then throws if no chooser was found.
        val chooser = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The wrapped EXTRA_INTENT is the view request: its data must be the asset's server url
        // and its type the PDF MIME type.
        assertEquals(Uri.parse(map.url) to "application/pdf", view.data to view.type)

        activity.window.decorView.tap("Summit view")
        // The image asset starts MediaViewActivity itself, with no chooser in between.
        assertEquals(MediaViewActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAlbumsListShowsItsEmptyTextOnlyWhenALoadFindsNoAlbums() {
        val empty = app.getString(R.string.music_albums_empty)
        val none = open("deeplink://music").window.decorView.texts()
        // The empty text must show and the no-internet text must not, so the empty state comes
        // from a load that succeeded with no albums rather than from a failure.
        assertTrue(none.toString(), none.contains(empty) && !none.contains(app.getString(R.string.music_no_internet)))

        server.addAlbum("Sea shanties", "Haul away")
        // The member is still signed in from open, so a plain openLink reloads the albums. With
        // one album now on the server, its title shows and the empty text is gone.
        val some = Screens.openLink(app, "deeplink://music").also { Start.settle(3000) }.window.decorView.texts()
        assertTrue(some.toString(), some.contains("Sea shanties") && !some.contains(empty))
    }

    @Test
    fun anAlbumListsItsTracksAndATrackStartsThePlayer() {
        // addAlbum takes the album title followed by its track titles, so this album has the
        // single track Haul away.
        val album = server.addAlbum("Sea shanties", "Haul away", artist = "The Crew")
        val activity = open("deeplink://music")

        activity.window.decorView.tap("Sea shanties")
        // Tapping the album shows its tracks in the same activity; settle lets the track list load
        // before it is read.
        Start.settle(3000)
        assertTrue(activity.window.decorView.texts().toString(), activity.window.decorView.texts().contains("Haul away"))
        activity.window.decorView.tap("Haul away")

        val player = shadowOf(app).nextStartedActivity
        assertEquals(FolderPlaybackActivity::class.java.name, player.component!!.className)
        // Album and track ids are numeric here and are turned into strings to match the string
        // extras the player receives.
        assertEquals(album.id.toString() to album.tracks.single().id.toString(), player.getStringExtra("albumId") to player.getStringExtra("childId"))
    }

    @Test
    fun thePlayersControlsActOnTheAlbumPlaying() {
        server.addAlbum("Sea shanties", "Haul away", "Drunken sailor", artist = "The Crew")
        // The media session is served before the screen opens and destroyed in finally, so it is
        // torn down even when an assertion fails.
        val session = Start.serveMediaSession(app)
        try {
            val activity = open("deeplink://music")
            activity.window.decorView.tap("Sea shanties")
            Start.settle(3000)
            activity.window.decorView.tap("Haul away")
            // The intent the track tap started is opened as a live activity so its controls can be
            // driven.
            val player = Screens.open(app, shadowOf(app).nextStartedActivity).also { Start.settle(3000) }
            val screen = player.window.decorView
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Haul away", "The Crew")))

            // Next moves from Haul away to the album's second track, Drunken sailor, whose title
            // must then be shown.
            screen.findViewById<View>(R.id.player_next).tap()
            Start.settle(2000)
            assertTrue(screen.texts().toString(), screen.texts().contains("Drunken sailor"))
            // Each toggle is found by its current label. One tap each takes shuffle from off to on
            // and repeat from off to repeat one, which the labels must then show.
            screen.tap("Shuffle off")
            screen.tap("Repeat off")
            Start.settle(2000)
            assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Shuffle on", "Repeat one")))
            screen.findViewById<View>(R.id.player_close).tap()
            // Close must finish the player activity.
            assertTrue(player.isFinishing)
        } finally {
            session.destroy()
        }
    }
}
