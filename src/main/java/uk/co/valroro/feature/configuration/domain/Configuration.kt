/*
 * Holds the app's configuration as an immutable data class in which every top-level field has a
 * default, so an empty Configuration() can be built, while a few nested values such as Policy.url,
 * the PubNub keys and Icon sizes must always be given. Nested classes group the settings for
 * navigation, sign-in, policies, livestream, analytics, PubNub, upgrades, icons and the
 * walkthrough. Derived properties combine the OpenID Connect and SAML settings to decide whether
 * any login option exists. findIconForSize picks the logo whose pixel area is closest to a
 * requested size.
 */
package uk.co.valroro.feature.configuration.domain

import kotlin.math.abs
import uk.co.valroro.feature.paywall.data.SubscriptionScope

/**
 * Domain model for application configuration
 *
 * Features (top-level):
 * - Feature flags: emailNotificationsEnabled, registrationInvitationOnly, postsSearchEnabled,
 *   folderSearchEnabled, subscriptionsEnabled, forcedTrialEnabled, loginUsingMagicLinks,
 *   friendsMessagingEnabled, gifUploadEnabled, invitationLinkMoreMenuEnabled,
 *   invitationLinkActivityFeedEnabled, areHashtagsEnabled, newMembersInActivityFeed,
 *   threadedCommentsEnabled, stickerPacksEnabled
 * - Identity providers: saml, openIdConnect
 * - Content: privacyPolicy, termsConditions, onboarding
 * - Integrations: livestream, analytics, pubNub, livestreamingUrl, upgradeInfo
 * - UI/Navigation: socialIcons, homeNavigation, menuItems, colors, walkthrough, usernameCustomisationDescription
 * - App identity: appName, companionAppEnabled, appIcons
 * - Derived helpers: isOpenIdConnectConfigured, embedUrlIfEnabled, isLoginAvailable
 */
data class Configuration(
    val emailNotificationsEnabled: Boolean = false,
    val registrationInvitationOnly: Boolean = false,
    val postsSearchEnabled: Boolean = false,
    val folderSearchEnabled: Boolean = false,
    val subscriptionsEnabled: Boolean = false,
    val forcedTrialEnabled: Boolean = false,
    val loginUsingMagicLinks: Boolean = false,
    val friendsMessagingEnabled: Boolean = false,
    val gifUploadEnabled: Boolean = false,
    val invitationLinkMoreMenuEnabled: Boolean = false,
    val invitationLinkActivityFeedEnabled: Boolean = false,
    val areHashtagsEnabled: Boolean = false,
    val newMembersInActivityFeed: Boolean = false,
    val threadedCommentsEnabled: Boolean = false,
    val stickerPacksEnabled: Boolean = false,
    val paywallLockEnabled: Boolean = false,
    val saml: Saml = Saml(),
    val openIdConnect: OpenIdConnect = OpenIdConnect(),
    val privacyPolicy: Policy? = null,
    val termsConditions: Policy? = null,
    val onboarding: Policy? = null,
    val livestream: Livestream = Livestream(),
    val analytics: Analytics? = null,
    val pubNub: PubNub? = null,
    val livestreamingUrl: String? = null,
    val upgradeInfo: UpgradeInfo = UpgradeInfo(),
    val socialIcons: Map<String, String> = emptyMap(),
    val homeNavigation: Navigation = Navigation(),
    val menuItems: List<Navigation> = emptyList(),
    val colors: Map<String, String> = emptyMap(),
    val walkthrough: Walkthrough = Walkthrough(),
    val usernameCustomisationDescription: String? = null,
    val homeScreen: HomeScreen = HomeScreen(),
    val appName: String = "",
    val companionAppEnabled: Boolean = false,
    val appIcons: List<Icon> = emptyList(),
    val headerLogos: List<Icon> = emptyList(),
    val multipleStreamersEnabled: Boolean = false,
    /** The community's host name, which the PubNub user id is made from. */
    val domainName: String = ""
){
    data class HomeScreen(
        val navigationItem: Navigation = Navigation(),
        val homeUpcomingEventsEnabled: Boolean = false,
        val homeRecentPostsEnabled: Boolean = false,
        val homeMyGroupsEnabled: Boolean = false,
    )

    // One destination. The type decides its kind, and the id fields are all optional; matchesId
    // checks both folder ids.
    data class Navigation(
        val type: Type = Type.ONEFEED,
        val archiveFolderId: String? = null,
        val folderId: String? = null,
        val title: String? = null,
        val url: String? = null,
        val wallId: String? = null,
        val alertMessage: String? = null,
        val storeUrl: String? = null,
    ) {
        /**
         * Each flag compares only the type. A Navigation built with no arguments is ONEFEED, so
         * isOnefeed is true by default.
         */
        val isDeeplink: Boolean get() = type == Type.DEEPLINK
        val isFriends: Boolean get() = type == Type.FRIENDS
        val isOnefeed: Boolean get() = type == Type.ONEFEED

        /**
         * True when id equals archiveFolderId or folderId. A null field never matches because id
         * is non-null.
         */
        fun matchesId(id: String): Boolean =
            archiveFolderId == id || folderId == id

        /**
         * raw holds the lowercase name paired with each constant.
         */
        enum class Type(val raw: String) {
            WALL("wall"),
            LIVE("live"),
            FANWALL("fanwall"),
            IMMERSIVE_WALL("immersive_wall"),
            ARCHIVE("archive"),
            MUSIC("music"),
            MERCHANDISE("merchandise"),
            EVENTS("events"),
            FRIENDS("friends"),
            SUPPORT("support"),
            WEB("web"),
            HOME("home"),
            ONEFEED("onefeed"),
            DEEPLINK("deeplink"),
        }
    }

    // embedUrlIfEnabled reads embedUrl only when enabled is true.
    data class Saml(
        val enabled: Boolean = false,
        val embedUrl: String? = null,
        val buttonLabel: String? = null,
    )

    data class OpenIdConnect(
        val clientSecret: String? = null,
        val clientId: String? = null,
        val callbackUri: String? = null,
        val redirectUri: String? = null,
        val host: String? = null,
        val buttonLabel: String? = null,
        val scopes: List<String> = emptyList(),
        val enabled: Boolean = false,
    ) {
        /**
         * Requires all five strings to be non-null and non-blank, and ignores enabled, scopes and
         * buttonLabel. Configuration.isOpenIdConnectConfigured does not use this check.
         */
        val isConfigured: Boolean
            get() = listOf(clientSecret, clientId, callbackUri, redirectUri, host).all { !it.isNullOrBlank() }
    }

    // url has no default, so every Policy must carry one. version defaults to 0.
    data class Policy(
        val version: Int = 0,
        val url: String,
    )

    data class Livestream(
        val subscriptionScope: SubscriptionScope = SubscriptionScope.ALL_POSTS,
        val holdingMessage: String? = null,
        val agoraAppId: String? = null,
    )

    data class Analytics(
        val id: String? = null,
        val url: String? = null,
    )

    // subscribeKey and prefix are required. When there are no PubNub settings,
    // Configuration.pubNub is null instead.
    data class PubNub(
        val channelControl: String? = null,
        val channelControlV2: String? = null,
        val channelPresence: String? = null,
        val channelLivestream: String? = null,
        val subscribeKey: String,
        val prefix: String,
        val origin: String? = null,
    )

    // Versions are kept as strings, and both default to "0".
    data class UpgradeInfo(
        val enterpriseUrl: String? = null,
        val enterpriseVersion: String = "0",
        val minSupportedVersion: String = "0",
    )

    data class Icon(
        val width: Int,
        val height: Int,
        val url: String,
    )

    data class Walkthrough(
        val enabled: Boolean = false,
        val finishButtonText: String? = null,
        val finishButtonDeeplink: String? = null,
        val steps: List<WalkthroughStep> = emptyList(),
    )

    val isOpenIdConnectConfigured: Boolean
        get() = openIdConnect.enabled && !openIdConnect.redirectUri.isNullOrBlank()

    // Yields embedUrl only when saml.enabled is true and the URL is not blank, and otherwise null.
    // Disabled SAML with a valid URL gives null, and so does enabled SAML with a blank URL.
    val embedUrlIfEnabled: String?
        get() = saml.embedUrl.takeIf { saml.enabled }?.takeIf { it.isNotBlank() }

    // The SAML side needs only a non-null value here, since embedUrlIfEnabled has already dropped
    // blank URLs.
    val isLoginAvailable: Boolean
        get() = isOpenIdConnectConfigured || embedUrlIfEnabled.isNullOrBlank().not()

    // Uses headerLogos, and falls back to appIcons only when headerLogos is empty. The result is
    // null when both lists are empty.
    fun findIconForSize(width: Int, height: Int): Icon? {
        val icons = headerLogos.ifEmpty { appIcons }
        // Matching uses area alone, so the aspect ratio is ignored. For example, a request of
        // 100x50 gives 5000.
        val desiredSize = width * height

        // Picks the smallest absolute gap in area, and on a tie keeps the first such icon in the
        // list. For 5000, a 64x64 icon (4096, gap 904) beats a 128x64 icon (8192, gap 3192).
        return icons.minByOrNull { icon ->
            val iconSize = icon.height * icon.width
            abs(iconSize - desiredSize)
        } ?: icons.firstOrNull()
    }
}
