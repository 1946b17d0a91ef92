/*
 * Preference screen for notification settings, built in code from switches that are never
 * persisted. The six category switches mirror NotificationSettingsViewModel's blocks with their
 * meaning inverted, and once blocks have arrived each toggle posts a full NotificationBlocksDto
 * back. The marketing and digest switches belong to EmailSettingsViewModel: emailsStatus shows or
 * hides them, their own values enable them, and toggling either one sends both flags together.
 */
package uk.co.valroro.feature.settings.ui.notification

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.account.data.NotificationBlocksDto
import uk.co.valroro.feature.settings.ui.email.EmailSettingsViewModel
import uk.co.valroro.feature.settings.ui.widget.TwoLinesSwitchPreference
import uk.co.valroro.lib.resources.R

/**
 * One switch per notification category; a switch is on when its category is not blocked. Every
 * change sends the full set of blocks. Below them, shown when the community sends email
 * notifications, the marketing and digest email switches (EmailSettingsViewModel). Abstract, so the
 * Hilt EntryPoint subclass is the one that gets instantiated.
 */
abstract class NotificationSettingsFragment : PreferenceFragmentCompat() {

    @AndroidEntryPoint(NotificationSettingsFragment::class)
    class EntryPoint : Hilt_NotificationSettingsFragment_EntryPoint()

    private val viewModel: NotificationSettingsViewModel by viewModels()
    private val emailViewModel: EmailSettingsViewModel by viewModels()

    var commentsPreference: SwitchPreference? = null
    var likesPreference: SwitchPreference? = null
    var mentionsPreference: SwitchPreference? = null
    var messagesPreference: SwitchPreference? = null
    var postsPreference: SwitchPreference? = null
    var eventsPreference: SwitchPreference? = null
    var marketingPreference: SwitchPreference? = null
    var digestPreference: SwitchPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)
        // Builds one switch, adds it to the screen and returns it; send defaults to sendBlocks,
        // and the email switches pass sendDigestFlags instead.
        fun switch(key: String, title: Int, send: () -> Unit = ::sendBlocks) = TwoLinesSwitchPreference(context).apply {
            this.key = key
            setTitle(title)
            // Not persisted, so the state comes only from the view models and each screen starts
            // from server values.
            isPersistent = false
            // Disabled until the server's blocks arrive, so a tap never sends default values.
            isEnabled = false
            setOnPreferenceChangeListener { _, _ ->
                // The listener runs before the new value is stored, so the send is posted.
                listView?.post { send() }
                true
            }
            screen.addPreference(this)
        }
        commentsPreference = switch("notifications_comments", R.string.notification_settings_comments)
        likesPreference = switch("notifications_likes", R.string.notification_settings_likes)
        mentionsPreference = switch("notifications_mentions", R.string.notification_settings_mentions)
        messagesPreference = switch("notifications_messages", R.string.notification_settings_messages)
        postsPreference = switch("notifications_posts", R.string.notification_settings_posts)
        eventsPreference = switch("notifications_events", R.string.notification_settings_events)
        // Hidden until emailsStatus reports true, and enabled only when their own flag arrives.
        marketingPreference = switch("email_marketing", R.string.email_settings_marketing, ::sendDigestFlags)
            .apply { isVisible = false }
        digestPreference = switch("email_digest", R.string.email_settings_digest, ::sendDigestFlags)
            .apply { isVisible = false }
        preferenceScreen = screen

        // Each response sets the six switches, with checked meaning not blocked (eventsBlocked
        // true turns events off), then enables them.
        viewModel.notificationBlocks.observe(this) { response ->
            val blocks = response.blocks
            commentsPreference?.isChecked = !blocks.commentsBlocked
            likesPreference?.isChecked = !blocks.likesBlocked
            mentionsPreference?.isChecked = !blocks.mentionsBlocked
            messagesPreference?.isChecked = !blocks.messagesBlocked
            postsPreference?.isChecked = !blocks.postsBlocked
            eventsPreference?.isChecked = !blocks.eventsBlocked
            // Only the category switches; the email switches are enabled by their own observers
            // below.
            allPreferences().forEach { it?.isEnabled = true }
        }
        emailViewModel.emailsStatus.observe(this) { enabled ->
            marketingPreference?.isVisible = enabled
            digestPreference?.isVisible = enabled
        }
        emailViewModel.marketingEnabled.observe(this) { marketingPreference?.apply { isChecked = it; isEnabled = true } }
        emailViewModel.digestEnabled.observe(this) { digestPreference?.apply { isChecked = it; isEnabled = true } }
    }

    private fun allPreferences() = listOf(
        commentsPreference, likesPreference, mentionsPreference,
        messagesPreference, postsPreference, eventsPreference,
    )

    /**
     * Both flags go together, read from the switches' current state; a missing switch counts as
     * false.
     */
    private fun sendDigestFlags() {
        emailViewModel.sendDigestFlags(marketingPreference?.isChecked == true, digestPreference?.isChecked == true)
    }

    /**
     * The whole set is sent each time, read from the switches after the posted update. A missing
     * switch is not equal to false, so it counts as not blocked. E.g. unchecking likes alone sends
     * likesBlocked true and the other five false, as long as they are on.
     */
    private fun sendBlocks() {
        viewModel.updateBlocks(
            NotificationBlocksDto(
                commentsBlocked = commentsPreference?.isChecked == false,
                likesBlocked = likesPreference?.isChecked == false,
                mentionsBlocked = mentionsPreference?.isChecked == false,
                messagesBlocked = messagesPreference?.isChecked == false,
                postsBlocked = postsPreference?.isChecked == false,
                eventsBlocked = eventsPreference?.isChecked == false,
            )
        )
    }
}
