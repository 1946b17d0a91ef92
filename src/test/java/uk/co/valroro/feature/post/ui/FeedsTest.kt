/*
 * Covers the post feeds under Robolectric against the CommunityServer stub: group walls and
 * membership, hashtag feeds, the one feed, a single post with its comments, post media and each
 * post menu action. Each test seeds members, groups, posts and comments on the server, and open
 * then signs the member in and follows a deep link. Helpers act on the shown screen: toolbarAction
 * and postMenu pick a menu entry by its title, commentMenu climbs from a comment's text to its
 * row's menu button, and tapMedia taps the media pager. Results are checked on the server's
 * records and on the on-screen texts, with Start.settle between steps so that pending work
 * finishes first.
 */
package uk.co.valroro.feature.post.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.core.view.allViews
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.valroro.feature.post.R
import uk.co.valroro.host.Start
import uk.co.valroro.stubs.CommunityServer
import uk.co.valroro.testing.Screens
import uk.co.valroro.testing.Screens.enter
import uk.co.valroro.testing.Screens.firstShown
import uk.co.valroro.testing.Screens.shownFragment
import uk.co.valroro.testing.Screens.tap
import uk.co.valroro.testing.Screens.texts
import uk.co.valroro.testing.Screens.fields
import uk.co.valroro.testing.Screens.toolbar

/** Walls, a group's feed, a hashtag's feed, one post, and what a member does with a post. */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {

    private val app = RuntimeEnvironment.getApplication().also(Start::startProviders)
    private val server = CommunityServer.forApp(app).start()
    private val member = server.addMember("member@example.com", "password1")
    /**
     * other carries the display name walker, so its comments show as walker followed by a colon
     * and the body.
     */
    private val other = server.addMember("other@example.com", "password1", "walker")

    @After
    fun stopServer() = server.stop()

    private fun open(link: String): FragmentActivity {
        Screens.signIn(app, server, member)
        return Screens.openLink(app, link).also { Start.settle(2000) }
    }

    private val FragmentActivity.screen: View get() = window.decorView

    /** Taps the toolbar action titled [title] on the shown screen. */
    private fun FragmentActivity.toolbarAction(title: String) {
        // The cast to MenuBuilder gives access to performItemAction, which acts on an item object
        // rather than on an id.
        val menu = screen.toolbar()!!.menu as MenuBuilder
        // Only a visible item counts, so a hidden item with the same title is passed over; first()
        // fails the test if nothing matches.
        val item = (0 until menu.size()).map(menu::getItem).first { it.title == title && it.isVisible }
        menu.performItemAction(item, 0)
        Start.settle()
    }

    /** Opens the three-dots menu of the shown post and picks [title]. */
    private fun FragmentActivity.postMenu(title: String) {
        // Takes the first menu button with this id, so the tests leave only the wanted post at the
        // top of the feed.
        screen.findViewById<View>(R.id.wall_three_dots_menu).tap()
        Start.settle(2000)
        Screens.pickFromPopup(app, title)
    }

    @Test
    fun joiningAPublicGroupFromItsFeedMakesTheMemberOneOfIt() {
        // The member is not among the group's members at first, so the feed offers the join
        // button.
        val walkers = server.addGroup("Walkers", members = arrayOf(other))
        server.addPost(other, "Along the cliffs", walkers)
        val activity = open("deeplink://group/${walkers.key}")
        assertTrue(activity.screen.texts().contains("Along the cliffs"))

        activity.screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.group_join))
        Start.settle(2000)

        assertTrue(member.id in walkers.members)
    }

    @Test
    fun aRequestToJoinAPrivateGroupWaitsForAnAdminAndCanBeWithdrawn() {
        // Private membership turns the button into a request to join instead of a plain join.
        val club = server.addGroup("Night walkers", membershipType = "Private", members = arrayOf(other))
        server.addPost(other, "Full moon walk", club)
        val activity = open("deeplink://group/${club.key}")

        activity.screen.tap(app.getString(uk.co.valroro.lib.resources.R.string.group_request_to_join))
        Start.settle(2000)
        // Pairs the requests with membership so one assertion checks both: the request is pending
        // and the member has not yet joined.
        assertEquals(setOf(member.id) to false, club.requests.toSet() to (member.id in club.members))

        // The cancel button withdraws the pending request.
        activity.screen.findViewById<View>(R.id.groupInfoButtonCancel)!!.tap()
        Start.settle(2000)
        assertEquals(emptySet<String>(), club.requests.toSet())
    }

    @Test
    fun aMemberLeavesAGroupFromTheMembershipMenuOfItsFeed() {
        val walkers = server.addGroup("Walkers", members = arrayOf(member, other))
        server.addPost(other, "Along the cliffs", walkers)
        val activity = open("deeplink://group/${walkers.key}")

        // performClick is used on the membership button, which opens the popup that the leave
        // entry is picked from.
        activity.screen.findViewById<View>(R.id.membership)!!.performClick()
        Start.settle()
        Screens.pickFromPopup(app, app.getString(uk.co.valroro.disciple.R.string.group_leave))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Leaving must first be confirmed with the positive button of the latest AlertDialog
        // before settling.
        Start.settle(2000)

        assertTrue(member.id !in walkers.members)
    }

    @Test
    fun aHashtagFeedListsItsPostsAndCanBeFollowed() {
        server.addPost(other, "Low tide today #sea")
        server.addPost(other, "Hills #hills")
        val activity = open("deeplink://hashtag/sea")
        val texts = activity.screen.texts()
        // Only the post tagged #sea is listed, and the post tagged #hills is not.
        assertTrue(texts.toString(), texts.contains("Low tide today #sea") && !texts.contains("Hills #hills"))

        activity.toolbarAction(app.getString(uk.co.valroro.disciple.R.string.follow))

        // The followed tag is stored without its '#'.
        assertEquals(setOf("sea"), member.followedHashtags)
    }

    @Test
    fun aHashtagFeedShowsEachFailedFollowAlsoAfterAPostWasOpenedFromIt() {
        server.addPost(other, "Low tide today #sea")
        val activity = open("deeplink://hashtag/sea")
        val follow = app.getString(uk.co.valroro.disciple.R.string.follow)
        // Looks the snackbar text up afresh on each call, since a dismissed snackbar's view is
        // gone and each error shows a new one.
        fun error() = activity.screen.findViewById<View>(com.google.android.material.R.id.snackbar_text)
        // Stopping the server makes every later request from the screen fail.
        server.stop()
        activity.toolbarAction(follow)
        Start.settle(2000)
        assertTrue(error()?.isShown == true)
        // Moves the main looper on by five seconds so the first snackbar has gone, as the null
        // check confirms, before the second attempt.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertTrue(error() == null)

        // Opening the post's details through the comment button and coming back must not stop a
        // later failed follow from being shown.
        activity.screen.findViewById<View>(R.id.comment_button).tap()
        Start.settle()
        assertEquals("PostDetailsFragment", activity.shownFragment().javaClass.simpleName)
        activity.onBackPressed()
        Start.settle()

        activity.toolbarAction(follow)
        Start.settle(2000)
        assertTrue(error()?.isShown == true)
    }

    @Test
    fun aPostLinkOpensThePostWithItsComments() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        // Comment takes the id, post id, author id, body and parent comment id, with null for a
        // comment on the post itself.
        server.comments[99] = CommunityServer.Comment(99, post.id, member.id, "Lovely", null)

        val activity = open("deeplink://post/${post.id}")

        assertEquals("PostDetailsFragment", activity.shownFragment().javaClass.simpleName)
        // containsAll needs both the post's text and the comment line, in which the author name
        // and body are joined by a colon.
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().containsAll(listOf("Sunrise over the bay", "member: Lovely")))
    }

    @Test
    fun aCommentMentioningAMemberIsPostedAndListed() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        val ann = server.addMember("ann@example.com", "password1", "Ann Walker")
        val activity = open("deeplink://post/${post.id}")

        // The comment input is picked from the screen's fields by its hint.
        val field = activity.screen.fields().first { it.hint == app.getString(uk.co.valroro.disciple.R.string.comment_hint) }
        field.setText("Beautiful, @Ann")
        // The cursor is placed after @Ann before waiting, and Ann Walker is then tapped among the
        // suggestions that appear.
        field.setSelection(field.length())
        Start.settle(1500)
        activity.screen.tap("Ann Walker")
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        Start.settle(2000)

        val comment = server.comments.values.single { it.postId == post.id }
        // The mention is stored as Ann's member id rather than as her name.
        assertEquals(listOf(ann.id), comment.mentions)
        assertTrue(activity.screen.texts().contains("member: ${comment.body}"))
    }

    @Test
    fun aCommentWithAPhotoAndAGifFromThePickerIsPosted() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        val wave = server.addGif("Waving hello")
        val activity = open("deeplink://post/${post.id}")
        val screen = activity.screen
        val host = shadowOf(activity)

        screen.enter(app.getString(uk.co.valroro.disciple.R.string.comment_hint), "Look")
        screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_photo))
        // Writes a three-byte file, so the size of the uploaded image read back later must be 3.
        val photo = java.io.File(app.getExternalFilesDir(null), "bay.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The file is shared through the app's FileProvider, under the authority packageName
        // followed by .provider.
        val picked = androidx.core.content.FileProvider.getUriForFile(app, "${app.packageName}.provider", photo)
        // Answers the photo picker that the screen started, returning RESULT_OK and the file's
        // content Uri.
        host.receiveResult(host.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(picked))
        screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_gif))
        // The GIF picker is started for a result; its intent is opened as a real activity so it
        // can be driven.
        val pickerIntent = host.nextStartedActivityForResult.intent
        val picker = Screens.open(app, pickerIntent).also { Start.settle(1500) }
        picker.findViewById<androidx.recyclerview.widget.RecyclerView>(uk.co.valroro.disciple.R.id.gifList).getChildAt(0).tap()
        // The picker starts a detail screen for a result, and its send button sets that screen's
        // result. That result is handed back to the picker, and the picker's own result is then
        // handed to the post screen, in that order.
        val detailIntent = shadowOf(picker).nextStartedActivityForResult.intent
        val detail = Screens.open(app, detailIntent)
        detail.findViewById<View>(uk.co.valroro.disciple.R.id.sendButton).tap()
        shadowOf(picker).receiveResult(detailIntent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        host.receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        // settle(5000) leaves time for the photo upload and the comment request.
        Start.settle(5000)

        val comment = server.comments.values.single()
        // One Triple checks the body, the byte size of each uploaded image read from its URL, and
        // the URL of the picked GIF.
        assertEquals(Triple("Look", listOf(3), wave.url), Triple(comment.body, comment.images.map { java.net.URL(it).readBytes().size }, comment.gifUrl))
        assertTrue(screen.texts().contains("member: Look"))
    }

    @Test
    fun aStickerPickedFromItsPackIsSentAsTheWholeComment() {
        server.configuration["sticker_packs_enabled"] = true
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        // The pack is created with 3 stickers, whose ids the server keeps in waves.stickers.
        val waves = server.addStickerPack("Waves", 3)
        val activity = open("deeplink://post/${post.id}")
        val send = app.getString(uk.co.valroro.disciple.R.string.comment_send)

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_sticker))
        Start.settle(1500)
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("Waves"))
        // The pager's first page is a RecyclerView of the pack's stickers; its child at index 1 is
        // tapped, and stickers[1] is the sticker expected below.
        val page = activity.screen.findViewById<androidx.viewpager.widget.ViewPager>(uk.co.valroro.disciple.R.id.view_pager).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        page.getChildAt(1).tap()
        // A picked sticker alone enables send, with no text typed.
        assertTrue(activity.screen.firstShown(send)!!.isEnabled)
        activity.screen.tap(send)
        Start.settle(2000)

        // The comment holds the tapped sticker's id.
        assertEquals(waves.stickers[1], server.comments.values.single().stickerId)
    }

    @Test
    fun aMemberWithAnUnconfirmedEmailIsAskedToConfirmItAsTheyStartAComment() {
        member.emailConfirmed = false
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        val activity = open("deeplink://post/${post.id}")

        // Typing a single letter is enough to start a comment.
        activity.screen.enter(app.getString(uk.co.valroro.disciple.R.string.comment_hint), "N")
        Start.settle(1500)

        val dialog = ShadowDialog.getLatestDialog()!!
        // The latest dialog must be showing and must offer to resend the confirmation email.
        assertTrue(dialog.isShowing && app.getString(uk.co.valroro.disciple.R.string.email_confirmation_resend) in dialog.window!!.decorView.texts())
    }

    @Test
    fun aReplyIsPostedUnderTheCommentItAnswers() {
        // Threaded comments must be enabled before the Reply action appears.
        server.configuration["threaded_comments_enabled"] = true
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[99] = CommunityServer.Comment(99, post.id, other.id, "Lovely", null)
        val activity = open("deeplink://post/${post.id}")

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_reply))
        // While replying, the field's hint names the author being answered, so the field is found
        // by that hint.
        activity.screen.enter(app.getString(uk.co.valroro.disciple.R.string.comment_replying_to, "walker"), "Thanks")
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        Start.settle(2000)

        // The reply's parentId points at comment 99.
        assertEquals(99L, server.comments.values.single { it.body == "Thanks" }.parentId)
    }

    @Test
    fun aReplyGivenUpIsPostedOnThePostInstead() {
        server.configuration["threaded_comments_enabled"] = true
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[99] = CommunityServer.Comment(99, post.id, other.id, "Lovely", null)
        val activity = open("deeplink://post/${post.id}")

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_reply))
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_stop_reply))
        // Once the reply is given up, the field goes back to the plain comment hint.
        activity.screen.enter(app.getString(uk.co.valroro.disciple.R.string.comment_hint), "Agreed")
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        Start.settle(2000)

        // nor does it mention the author of the comment it no longer answers
        assertEquals(null to emptyList<String>(), server.comments.values.single { it.body == "Agreed" }.let { it.parentId to it.mentions })
    }

    @Test
    fun aCommentIsLikedAndItsAuthorDeletesIt() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[98] = CommunityServer.Comment(98, post.id, other.id, "Lovely", null)
        server.comments[99] = CommunityServer.Comment(99, post.id, member.id, "Typo", null)
        val activity = open("deeplink://post/${post.id}")
        val like = app.getString(uk.co.valroro.disciple.R.string.like)

        // Taps the first Like shown; afterwards the screen must show the Like label followed by
        // the count 1.
        activity.screen.tap(like)
        Start.settle(2000)
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("$like 1"))

        activity.commentMenu("member: Typo", app.getString(uk.co.valroro.disciple.R.string.comment_delete))
        // Only comment 98 is left on the server.
        assertEquals(setOf(98L), server.comments.keys.toSet())
        assertTrue(!activity.screen.texts().contains("member: Typo"))
    }

    /** Opens the menu of the comment row showing [row] and picks [title]. */
    private fun FragmentActivity.commentMenu(row: String, title: String) {
        // Starts at the row's text and climbs parents until one contains a Button labelled ⋯,
        // which is that row's menu button; climbing stops at the root of the view tree.
        var view = screen.firstShown(row)!!
        while (view.parent is View && (view as? android.view.ViewGroup)?.allViews?.any { it is Button && it.text == "⋯" } != true) view = view.parent as View
        view.allViews.first { it is Button && it.text == "⋯" }.performClick()
        Start.settle(1000)
        Screens.pickFromPopup(app, title)
    }

    @Test
    fun olderCommentsComeAPageAtATime() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        (1..12L).forEach { server.comments[100 + it] = CommunityServer.Comment(100 + it, post.id, other.id, "Note $it", null) }
        val activity = open("deeplink://post/${post.id}")
        // The first page holds Note 3 but not Note 2, so the two oldest comments wait for the next
        // page.
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("walker: Note 3") && !activity.screen.texts().contains("walker: Note 2"))

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_more))
        Start.settle(2000)

        assertTrue(activity.screen.texts().toString(), activity.screen.texts().containsAll(listOf("walker: Note 12", "walker: Note 2", "walker: Note 1")))
        // firstShown returns null when no view shows the text, so the button for more comments is
        // gone once everything has loaded.
        assertTrue(activity.screen.firstShown(app.getString(uk.co.valroro.disciple.R.string.comment_more)) == null)
    }

    @Test
    fun aCommentsRepliesAreListedUnderIt() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[98] = CommunityServer.Comment(98, post.id, other.id, "Lovely", null)
        // Comment 99 answers comment 98, so it is hidden until the replies are opened.
        server.comments[99] = CommunityServer.Comment(99, post.id, member.id, "Agreed", 98)
        val activity = open("deeplink://post/${post.id}")
        assertTrue(!activity.screen.texts().contains("member: Agreed"))

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_view_replies))
        Start.settle(2000)

        val texts = activity.screen.texts()
        // The reply must come after the comment it answers in the screen's text order.
        assertTrue(texts.toString(), texts.indexOf("member: Agreed") > texts.indexOf("walker: Lovely"))
    }

    @Test
    fun aCommentIsEditedByItsAuthor() {
        val post = server.addPost(other, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[99] = CommunityServer.Comment(99, post.id, member.id, "Typo", null)
        val activity = open("deeplink://post/${post.id}")

        activity.commentMenu("member: Typo", app.getString(uk.co.valroro.disciple.R.string.comment_edit))
        // Editing puts the old body into a field, and single() requires exactly one field to hold
        // Typo.
        val field = activity.screen.fields().single { it.text.toString() == "Typo" }
        field.setText("Fixed")
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.comment_send))
        Start.settle(2000)

        // The only comment left on the server now reads Fixed.
        assertEquals(listOf("Fixed"), server.comments.values.map { it.body })
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("member: Fixed"))
    }

    @Test
    fun aCommentIsReportedAndItsAuthorBlocked() {
        // The post belongs to the member and the comment to the other person, so the menu offers
        // report and block.
        val post = server.addPost(member, "Sunrise over the bay", server.addGroup("Walkers", members = arrayOf(member, other)))
        server.comments[99] = CommunityServer.Comment(99, post.id, other.id, "Rude", null)
        val activity = open("deeplink://post/${post.id}")

        activity.commentMenu("walker: Rude", app.getString(uk.co.valroro.disciple.R.string.comment_report_block))

        // One tap both files one report on comment 99 and adds its author to the member's blocked
        // list.
        assertEquals(1, server.comments.getValue(99).reports.size)
        assertEquals(setOf(other.id), member.blocked.toSet())
    }

    @Test
    fun theDigestCardOnTheWallOptsTheMemberIntoTheEmailDigest() {
        server.configuration["email_notifications_enabled"] = true
        server.addPost(other, "Along the cliffs")
        val activity = open("deeplink://onefeed")

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.email_digest_opt_in))
        Start.settle(2000)

        // The single tap sets both the global opt-in and the digest email flag.
        assertEquals(true to true, member.globalOptIn to member.digestEmail)
    }

    @Test
    fun theInviteCardOnTheWallIsReportedOnceShownAndOpensTheInvitation() {
        Start.goOnline(app)
        server.configuration["invitation_link_activity_feed_enabled"] = true
        server.addPost(other, "Along the cliffs")
        val activity = open("deeplink://onefeed")

        // Sends the collected analytics first, so the server can be checked for the card's
        // visibility event for this member.
        Screens.sendAnalytics(app)
        assertTrue(server.analyticsEvents.toString(), "invite-item-visibility" to member.id in server.analyticsEvents)
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.invite_card_button))

        assertEquals("InviteFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
    }

    @Test
    fun anAdminOpensTheWaitingRequestsFromTheGroupWallAndApprovesOne() {
        // A closed group with the member as its only member and an admin, so the wall shows the
        // card of waiting requests.
        val club = server.addGroup("Night walkers", membershipType = "Closed", members = arrayOf(member))
        club.admins += member.id
        club.requests += other.id
        server.addPost(member, "Full moon walk", club)
        val activity = open("deeplink://group/${club.key}")

        // The card's text is the plural for one request, filled with the count 1, and must match
        // it exactly.
        activity.screen.tap(app.resources.getQuantityString(uk.co.valroro.disciple.R.plurals.membership_requests_card, 1, 1))
        Start.settle(2000)
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.members_request_approve))
        Start.settle(2000)

        // Approving moves the requester into the members and leaves no request waiting.
        assertEquals(setOf(member.id, other.id) to emptySet<String>(), club.members.toSet() to club.requests.toSet())
    }

    @Test
    fun anAdminDeclinesOneWaitingRequestAndOpensTheOtherRequestersProfile() {
        val rambler = server.addMember("rambler@example.com", "password1", "rambler")
        val club = server.addGroup("Night walkers", membershipType = "Closed", members = arrayOf(member))
        club.admins += member.id
        club.requests += listOf(other.id, rambler.id)
        server.addPost(member, "Full moon walk", club)
        val activity = open("deeplink://group/${club.key}")
        activity.screen.tap(app.resources.getQuantityString(uk.co.valroro.disciple.R.plurals.membership_requests_card, 2, 2))
        Start.settle(2000)

        // Taps the first Decline shown; the one whose request is still waiting is found afterwards
        // from the server.
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.members_request_decline))
        Start.settle(2000)
        assertEquals(setOf(member.id) to 1, club.members.toSet() to club.requests.size)
        // single() finds whichever of the two requesters is still in the group's requests.
        val waiting = listOf(other, rambler).single { it.id in club.requests }
        assertTrue(activity.screen.texts().toString(), waiting.displayName in activity.screen.texts())

        activity.screen.tap(waiting.displayName)
        Start.settle(2000)
        assertEquals("FriendFeedFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
    }

    @Test
    fun aGroupsMembersListLoadsItsNextPageAtTheEnd() {
        // The 25 newcomers plus the member make 26 members.
        val newcomers = (1..25).map { server.addMember("new$it@example.com", "password1", "newcomer$it") }
        val walkers = server.addGroup("Walkers", members = arrayOf(member, *newcomers.toTypedArray()))
        walkers.showNewMembers = true
        server.addPost(member, "Along the cliffs", walkers)
        val activity = open("deeplink://group/${walkers.key}")
        // Scrolls the wall to its last item so the new-members card is laid out and its see-all
        // can be tapped.
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wallListViewRecycler).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Start.settle()
        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.members_see_all))
        Start.settle(2000)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(uk.co.valroro.feature.member.R.id.members_list)
        // The first page loads 20 of the 26 members.
        assertEquals(20, list.adapter!!.itemCount)

        // Scrolling to position 19, the last one loaded, brings in the next page, for 26 in all.
        list.scrollToPosition(19)
        Start.settle(2000)

        assertEquals(26, list.adapter!!.itemCount)
    }

    @Test
    fun aGroupsInfoPageListsItsAdminsAndPagesThroughItsMembers() {
        val hikers = (1..25).map { server.addMember("hiker$it@example.com", "password1", "hiker$it") }
        val walkers = server.addGroup("Walkers", members = arrayOf(member, *hikers.toTypedArray()))
        walkers.admins += member.id
        val activity = open("deeplink://group/${walkers.key}")
        // The info fragment is put over android.R.id.content by a fragment transaction instead of
        // being reached through the UI, and commitNow applies it at once.
        val info = uk.co.valroro.feature.member.ui.groupInfo.GroupInfoFragment.EntryPoint()
        info.arguments = uk.co.valroro.feature.member.ui.groupInfo.GroupInfoFragment.argsFor(walkers.key, null)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, info).commitNow()
        Start.settle(2000)
        val texts = info.requireView().texts()
        // Members (26) counts the member plus the 25 hikers.
        assertTrue(texts.toString(), texts.containsAll(listOf("Walkers", "Admins", "member", "Members (26)")))
        val list = info.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(uk.co.valroro.feature.member.R.id.recyclerView)
        // The 20 are the first page of members; the count grows by six, to all 26 members, once
        // the rest load.
        assertEquals(2 + 1 + 20, list.adapter!!.itemCount)

        // Scrolls far past the end to reach the last row and trigger loading of the next page.
        list.scrollBy(0, 100_000)
        Start.settle(2000)

        assertEquals(2 + 1 + 26, list.adapter!!.itemCount)
    }

    @Test
    fun seeAllOnAGroupsNewMembersCardListsItsMembers() {
        val newcomers = (1..7).map { server.addMember("new$it@example.com", "password1", "newcomer$it") }
        val walkers = server.addGroup("Walkers", members = arrayOf(member, *newcomers.toTypedArray()))
        walkers.showNewMembers = true
        server.addPost(member, "Along the cliffs", walkers)
        val activity = open("deeplink://group/${walkers.key}")
        // the card follows the first post, below the group's header
        activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.wallListViewRecycler).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Start.settle()

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.members_see_all))
        Start.settle(2000)

        assertEquals("MembersFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().any { it.startsWith("newcomer") })
    }

    /** Taps the first page of the shown post's media pager. */
    private fun FragmentActivity.tapMedia() {
        (screen.findViewById<View>(R.id.widget_media_image).parent as View).tap()
        Start.settle(2000)
    }

    @Test
    fun aPostsImagesOpenFullScreen() {
        val post = server.addPost(other, "Two views")
        // Both image URLs point at files on the stub server.
        post.images = listOf("${server.url}files/cliffs.jpg", "${server.url}files/bay.jpg")
        val activity = open("deeplink://onefeed")

        activity.tapMedia()

        val viewer = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals("uk.co.valroro.feature.post.ui.image.ImageViewActivity", viewer.component?.className)
        // The viewer receives the post's image URLs, in the same order, under the url extra.
        assertEquals(post.images, viewer.getStringArrayListExtra("url"))
    }

    @Test
    fun aPostsVideoPlaysInThePlayer() {
        val post = server.addPost(other, "Waves")
        post.videoId = "v1"
        post.videoUrl = "${server.url}files/waves.mp4"
        val activity = open("deeplink://onefeed")

        activity.tapMedia()

        assertEquals("PostVideoPlayerFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        // served records each request as its method and path, and the player must have fetched the
        // video's record by its id.
        assertTrue(server.served.toString(), "GET /api/v1/videos/v1" in server.served)
    }

    @Test
    fun aVideoThePlayerCannotLoadShowsTheErrorAndRetryLoadsItAgain() {
        val post = server.addPost(other, "Waves")
        post.videoId = "v1"
        post.videoUrl = "${server.url}files/waves.mp4"
        val activity = open("deeplink://onefeed")
        activity.tapMedia()
        // The player retries a failed load after 1, 2 and 3 s before it reports the error: the clock moves on.
        repeat(8) {
            // Each round moves the main looper on by one second and then lets other work settle; 8
            // rounds make 8 seconds, more than the 1 + 2 + 3 = 6 seconds of retries.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            Start.settle(1000)
        }
        // Counts the video loads so far, so that Retry can be shown to add at least one more.
        val loads = server.served.count { it == "GET /files/waves.mp4" }

        activity.screen.tap(app.getString(uk.co.valroro.disciple.R.string.error_dialog_retry))
        Start.settle(2000)

        assertTrue(server.served.count { it == "GET /files/waves.mp4" } > loads)
    }

    @Test
    fun aPostsAttachmentIsHandedToTheDownloadManager() {
        val post = server.addPost(other, "Route map")
        // An Attachment is made from the file URL, its file name and its MIME type.
        post.attachments = listOf(CommunityServer.Attachment("${server.url}files/route.pdf", "route.pdf", "application/pdf"))
        val activity = open("deeplink://onefeed")

        activity.screen.findViewById<View>(R.id.download).tap()

        val downloads = org.robolectric.Shadows.shadowOf(activity.getSystemService(android.app.DownloadManager::class.java))
        // The first request handed to the shadow DownloadManager must point at the attachment's
        // URL.
        assertEquals(post.attachments.single().url, org.robolectric.Shadows.shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun anImmersiveWallShowsOnePostAPageAndSwipesToTheNext() {
        val swipers = server.addGroup("Swipers", members = arrayOf(member, other))
        server.addPost(other, "Older walk", swipers)
        server.addPost(other, "Newest walk", swipers)
        val activity = open("deeplink://groupImmersive/${swipers.key}")
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.immersive_pager)
        // The ViewPager2's first child is its inner RecyclerView, and the view holder at the given
        // adapter position holds that page's texts.
        fun page(index: Int) = (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView.texts()
        // The newest post comes first, on page 0.
        assertTrue(page(0).toString(), "Newest walk" in page(0))

        // Passing false for smoothScroll switches pages at once, without an animation.
        pager.setCurrentItem(1, false)
        Start.settle()

        assertTrue(page(1).toString(), "Older walk" in page(1))
    }

    @Test
    fun theAuthorDeletesAPostFromItsMenu() {
        val post = server.addPost(member, "Wrong photo", server.addGroup("Walkers", members = arrayOf(member)))
        val activity = open("deeplink://onefeed")

        activity.postMenu(app.getString(uk.co.valroro.disciple.R.string.delete_post))

        // The post is removed from the server's posts.
        assertTrue(!server.posts.containsKey(post.id))
    }

    @Test
    fun aMemberReportsAnotherMembersPostWithTheirReason() {
        val post = server.addPost(other, "Cheap boots here", server.addGroup("Walkers", members = arrayOf(member, other)))
        val activity = open("deeplink://onefeed")
        val report = app.getString(uk.co.valroro.disciple.R.string.report_post)

        activity.postMenu(report)
        // The report dialog is the last window opened, and it has a single field for the reason.
        val dialog = Screens.windows().last()
        dialog.fields().single().setText("Spam")
        // The dialog's confirm button carries the same report_post text as the menu entry, so it
        // is found among the dialog's buttons by that text.
        dialog.allViews.filterIsInstance<Button>().first { it.text.toString() == report }.tap()
        Start.settle()

        assertEquals(listOf("Spam"), post.reports.toList())
    }

    @Test
    fun turningOffAPostsNotificationsMutesItOnTheServer() {
        val post = server.addPost(other, "Walk on Sunday", server.addGroup("Walkers", members = arrayOf(member, other)))
        val activity = open("deeplink://onefeed")

        activity.postMenu(app.getString(uk.co.valroro.disciple.R.string.turn_off_notifications))

        assertEquals(setOf(post.id), member.mutedPosts.toSet())
    }

    @Test
    fun aGroupsAdminUnpublishesAnotherMembersPostAndItsOwnerMakesOneExclusive() {
        // The member is both an admin and the owner of the group, so the menus below offer
        // moderate and make exclusive.
        val walkers = server.addGroup("Walkers", members = arrayOf(member, other)).apply { admins += member.id; ownerId = member.id }
        val draft = server.addPost(other, "Not ready yet", walkers)
        val activity = open("deeplink://onefeed")

        activity.postMenu(app.getString(uk.co.valroro.disciple.R.string.moderate_post))
        // Unpublishing gives the draft a scheduled time on the server and removes its text from
        // the feed.
        assertTrue(draft.scheduledAt != null && "Not ready yet" !in activity.screen.texts())

        val news = server.addPost(member, "Club news", walkers)
        // Opens the feed again so that it shows the newly added post.
        val wall = open("deeplink://onefeed")
        wall.postMenu(app.getString(uk.co.valroro.disciple.R.string.make_exclusive))
        // Make exclusive sets pinned on the server's copy of the post.
        assertTrue(news.pinned)
    }

    @Test
    fun theAuthorEditsAPostFromItsMenu() {
        val post = server.addPost(member, "Walk at nine", server.addGroup("Walkers", members = arrayOf(member)))
        val activity = open("deeplink://onefeed")

        activity.postMenu(app.getString(uk.co.valroro.disciple.R.string.edit_post))
        // The editor's visible field holds the old text, which is replaced.
        activity.screen.fields().single { it.isShown && it.text.toString() == "Walk at nine" }.setText("Walk at ten")
        // Climbs from the first visible field through its ancestors to the nearest one whose
        // toolbar carries menu_save.
        val toolbar = generateSequence(activity.screen.fields().first { it.isShown }.parent as View?) { it.parent as? View }
            .firstNotNullOf { it.toolbar()?.takeIf { bar -> bar.menu.findItem(R.id.menu_save) != null } }
        toolbar.menu.performIdentifierAction(R.id.menu_save, 0)
        Start.settle(2000)

        // The server stores the new content and marks the post as edited.
        assertEquals("Walk at ten" to true, post.content to post.edited)
        // The feed then shows the new text with its edited label.
        assertTrue(activity.screen.texts().toString(), "Walk at ten (Edited)" in activity.screen.texts())
    }

    @Test
    fun sharingAPostHandsItsLinkToTheShareSheet() {
        val post = server.addPost(other, "Open day", server.addGroup("Walkers", members = arrayOf(member, other)))
        val activity = open("deeplink://onefeed")

        activity.screen.findViewById<View>(R.id.share_post_button_icon).tap()
        Start.settle(2000)

        val chooser = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        // The started activity is a chooser, and the intent being shared is kept in its
        // EXTRA_INTENT.
        val shared = chooser.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        // The shared text must contain the post's link on the server, made of the server URL,
        // posts/ and the post's id.
        assertTrue(shared.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("${server.url}posts/${post.id}"))
    }

    @Test
    fun aVoteInAPollIsCountedAndShowsTheResults() {
        val post = server.addPost(other, "Where next?")
        val poll = server.addPoll(post, "Coast", "Hills")
        val activity = open("deeplink://onefeed")

        activity.screen.tap("Hills")
        Start.settle(2000)

        // Voters are counted per answer, in order: none for Coast and one for Hills.
        assertEquals(listOf(0, 1), poll.answers.map { it.voters.size })
        // With one vote in total, Hills shows 100%.
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("100%"))
    }

    @Test
    fun scheduledPostsOpenFromTheGroupsTab() {
        // The post is put straight into server.posts with a scheduled time, and the scheduled
        // posts screen must list it.
        server.posts[98] = CommunityServer.Post(98, member.id, "Next week's walk", null, "2030-01-01T10:00:00Z")
        val activity = open("deeplink://onefeed")

        activity.toolbarAction(app.getString(uk.co.valroro.disciple.R.string.scheduled_posts_title))

        assertEquals("ScheduledFeedFragment", activity.shownFragment().javaClass.name.substringAfterLast('.').substringBefore('$'))
        assertTrue(activity.screen.texts().toString(), activity.screen.texts().contains("Next week's walk"))
    }
}
