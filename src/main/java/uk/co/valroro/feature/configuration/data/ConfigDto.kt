/*
 * Describes the configuration JSON as plain classes that Gson fills, one nested class per nested
 * JSON object, with no logic of their own. Every constructor parameter has a default, so Kotlin
 * also emits a no-argument constructor, and a key missing from the response keeps its null
 * default. Nested lists declare nullable elements, so a JSON null inside an array survives as a
 * null entry and readers must skip it. Maps keep their keys and values exactly as sent, and
 * nothing here checks them.
 */
package uk.co.valroro.feature.configuration.data

import com.google.gson.annotations.SerializedName
import uk.co.valroro.feature.paywall.data.SubscriptionScope

/**
 * Body of GET /api/v1/configuration. Every field is nullable: Gson leaves absent keys null, and
 * NetworkGetConfiguration turns a missing flag into false.
 */
class ConfigDto(
    @SerializedName("email_notifications_enabled") val emailNotificationsEnabled: Boolean? = null,
    @SerializedName("registration_invitation_only") val registrationInvitationOnly: Boolean? = null,
    @SerializedName("posts_search_enabled") val postsSearchEnabled: Boolean? = null,
    @SerializedName("folder_search_enabled") val folderSearchEnabled: Boolean? = null,
    @SerializedName("subscriptions_enabled") val subscriptionsEnabled: Boolean? = null,
    @SerializedName("forced_trial_enabled") val forcedTrialEnabled: Boolean? = null,
    @SerializedName("login_using_magic_links") val loginUsingMagicLinks: Boolean? = null,
    @SerializedName("friends_messaging_enabled") val friendsMessagingEnabled: Boolean? = null,
    @SerializedName("gif_upload_enabled") val gifUploadEnabled: Boolean? = null,
    @SerializedName("invitation_link_more_menu_enabled") val invitationLinkMoreMenuEnabled: Boolean? = null,
    @SerializedName("invitation_link_activity_feed_enabled") val invitationLinkActivityFeedEnabled: Boolean? = null,
    @SerializedName("hashtags") val hashtags: Hashtags? = null,
    @SerializedName("new_members_in_activity_feed") val newMembersInActivityFeed: Boolean? = null,
    @SerializedName("threaded_comments_enabled") val threadedCommentsEnabled: Boolean? = null,
    @SerializedName("sticker_packs_enabled") val stickerPacksEnabled: Boolean? = null,
    @SerializedName("paywall_lock_enabled") val paywallLockEnabled: Boolean? = null,
    @SerializedName("saml") val saml: Saml? = null,
    @SerializedName("open_id_connect") val openIdConnect: OpenIdConnect? = null,
    @SerializedName("legal") val legal: Legal? = null,
    @SerializedName("livestream_scope") val livestreamScope: SubscriptionScope? = null,
    @SerializedName("livestream") val livestream: Livestream? = null,
    @SerializedName("analytics") val analytics: Analytics? = null,
    @SerializedName("pubnub") val pubnub: Pubnub? = null,
    @SerializedName("livestreaming_urls") val livestreamingUrls: LivestreamingUrls? = null,
    @SerializedName("enterprise_distribution") val enterpriseDistribution: EnterpriseDistribution? = null,
    @SerializedName("min_supported_version") val minSupportedVersion: MinSupportedVersion? = null,
    @SerializedName("url_icons") val urlIcons: UrlIcons? = null,
    @SerializedName("navigation") val navigation: Navigation? = null,
    @SerializedName("home_navigation") val homeNavigation: List<Navigation?>? = null,
    @SerializedName("store_url") val storeUrl: String? = null,
    @SerializedName("colors") val colors: Map<String, String>? = null,
    @SerializedName("walkthrough") val walkthrough: Walkthrough? = null,
    @SerializedName("username_customisations") val usernameCustomisations: UsernameCustomisations? = null,
    @SerializedName("home_screen") val homeScreen: HomeScreen? = null,
    @SerializedName("app_name") val appName: String? = null,
    @SerializedName("companion_app_enabled") val companionAppEnabled: Boolean? = null,
    @SerializedName("sk_mobile_icons") val skMobileIcons: Map<String, String>? = null,
    @SerializedName("header_logos") val headerLogos: HeaderLogos? = null,
    @SerializedName("multiple_streamers_enabled") val multipleStreamersEnabled: Boolean? = null,
) {
    // The flag is wrapped in an object, so a missing hashtags object and a missing enabled key
    // both leave no value, and readers have to check both levels.
    class Hashtags(@SerializedName("enabled") val enabled: Boolean? = null)

    // The embed URL and button label are plain strings here; nothing checks that they are set when
    // enabled is true.
    class Saml(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("embed_url") val embedUrl: String? = null,
        @SerializedName("button_label") val buttonLabel: String? = null,
    )

    // Client credentials, callback and redirect URIs, host, button label and requested scopes,
    // each optional; the scopes list may hold null entries taken from the JSON.
    class OpenIdConnect(
        @SerializedName("client_secret") val clientSecret: String? = null,
        @SerializedName("client_id") val clientId: String? = null,
        @SerializedName("callback_uri") val callbackUri: String? = null,
        @SerializedName("redirect_uri") val redirectUri: String? = null,
        @SerializedName("host") val host: String? = null,
        @SerializedName("button_label") val buttonLabel: String? = null,
        @SerializedName("scopes") val scopes: List<String?>? = null,
        @SerializedName("enabled") val enabled: Boolean? = null,
    )

    // Each of the three documents is optional on its own, so one may be present while the others
    // are null.
    class Legal(
        @SerializedName("privacy_policy") val privacyPolicy: PrivacyPolicy? = null,
        @SerializedName("terms_conditions") val termsConditions: PrivacyPolicy? = null,
        @SerializedName("onboarding") val onboarding: PrivacyPolicy? = null,
    ) {
        // Shared shape of every legal document.
        class PrivacyPolicy(
            @SerializedName("version") val version: Int? = null,
            @SerializedName("url") val url: String? = null,
        )
    }

    // Both values are kept as raw strings; an absent holding message is null, not empty.
    class Livestream(
        @SerializedName("holding_message") val holdingMessage: String? = null,
        @SerializedName("agora_app_id") val agoraAppId: String? = null,
    )

    class Analytics(
        @SerializedName("id") val id: String? = null,
        @SerializedName("url") val url: String? = null,
    )

    // Channel names, subscribe key and prefix each arrive as their own nullable string.
    class Pubnub(
        @SerializedName("channel_control") val channelControl: String? = null,
        @SerializedName("channel_control_v2") val channelControlV2: String? = null,
        @SerializedName("channel_presence") val channelPresence: String? = null,
        @SerializedName("channel_livestream") val channelLivestream: String? = null,
        @SerializedName("subscribe_key") val subscribeKey: String? = null,
        @SerializedName("prefix") val prefix: String? = null,
        /** Where the PubNub network is reached: a URL, or none for PubNub's own. */
        @SerializedName("origin") val origin: String? = null,
    )

    // A single url wrapped in its own object, so it is null when either the object or the key is
    // missing.
    class LivestreamingUrls(@SerializedName("url") val url: String? = null)

    // latest_version stays a string, so any comparison with the running version has to parse it
    // first.
    class EnterpriseDistribution(
        @SerializedName("download_url") val downloadUrl: String? = null,
        @SerializedName("latest_version") val latestVersion: String? = null,
    )

    // The version is likewise an unparsed string.
    class MinSupportedVersion(@SerializedName("version") val version: String? = null)

    // Icons for eight social networks, all of the same Image shape; a network absent from the JSON
    // is null.
    class UrlIcons(
        @SerializedName("facebook") val facebook: Image? = null,
        @SerializedName("instagram") val instagram: Image? = null,
        @SerializedName("linkedin") val linkedin: Image? = null,
        @SerializedName("reddit") val reddit: Image? = null,
        @SerializedName("soundcloud") val soundcloud: Image? = null,
        @SerializedName("spotify") val spotify: Image? = null,
        @SerializedName("tiktok") val tiktok: Image? = null,
        @SerializedName("twitter") val twitter: Image? = null,
    ) {
        // Three URL variants of one icon, any of which may be null independently.
        class Image(
            @SerializedName("primary_url") val primaryUrl: String? = null,
            @SerializedName("secondary_url") val secondaryUrl: String? = null,
            @SerializedName("fallback_url") val fallbackUrl: String? = null,
        )
    }

    // One flat shape serves the top-level navigation entry, every element of home_navigation and
    // the home screen's navigation. Type is a raw string, and every id, title, url and message is
    // optional whatever the type.
    class Navigation(
        @SerializedName("type") val type: String? = null,
        @SerializedName("archive_folder_id") val archiveFolderId: String? = null,
        @SerializedName("folder_id") val folderId: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("wall_id") val wallId: String? = null,
        @SerializedName("alert_message") val alertMessage: String? = null,
    )

    // steps may contain nulls and is not sorted here; each step carries its own position, which
    // WalkthroughStepMapper turns into 0 when missing.
    class Walkthrough(
        @SerializedName("enabled") val enabled: Boolean? = null,
        @SerializedName("finish_button_text") val finishButtonText: String? = null,
        @SerializedName("finish_button_deeplink") val finishButtonDeeplink: String? = null,
        @SerializedName("steps") val steps: List<Step?>? = null,
    ) {
        // Also the shape of StartupDto.currentWalkthroughStep.
        class Step(
            @SerializedName("id") val id: String? = null,
            @SerializedName("title") val title: String? = null,
            @SerializedName("description") val description: String? = null,
            @SerializedName("image") val image: Image? = null,
            @SerializedName("checkable") val checkable: Boolean? = null,
            @SerializedName("needs_confirmation") val needsConfirmation: Boolean? = null,
            @SerializedName("mandatory") val mandatory: Boolean? = null,
            @SerializedName("position") val position: Int? = null,
        ) {
            /**
             * WalkthroughStepMapper passes url and aspect_ratio unchanged into
             * WalkthroughStep.Image.Version, so a missing ratio stays null there.
             */
            class Image(
                @SerializedName("url") val url: String? = null,
                @SerializedName("aspect_ratio") val aspectRatio: Float? = null,
            )
        }
    }

    // description is a single free-text string.
    class UsernameCustomisations(@SerializedName("description") val description: String? = null)

    // Each home section has its own nullable toggle, and an absent toggle is null, not false.
    class HomeScreen(
        @SerializedName("navigation") val navigation: Navigation? = null,
        @SerializedName("home_upcoming_events_enabled") val homeUpcomingEventsEnabled: Boolean? = null,
        @SerializedName("home_recent_posts_enabled") val homeRecentPostsEnabled: Boolean? = null,
        @SerializedName("home_my_groups_enabled") val homeMyGroupsEnabled: Boolean? = null,
    )

    // Only an android map is read from header_logos; its keys and values are passed through as
    // sent.
    class HeaderLogos(@SerializedName("android") val android: Map<String, String>? = null)
}
