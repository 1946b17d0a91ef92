/*
 * Fetches the remote app configuration over Retrofit and turns the loosely typed ConfigDto into a
 * fully populated Configuration domain object. invoke defers the request until subscription,
 * fetchConfiguration issues it through a freshly created Api proxy, and buildConfiguration maps
 * the response, handing nested sections to the map helpers below. Absent sections and flags are
 * replaced with false, empty collections, defaults or null, so most domain fields get a definite
 * value even when the response leaves them out. The same Retrofit Provider serves both the request
 * and domainName, which is read from the base URL host.
 */
package uk.co.valroro.feature.configuration.data

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit
import retrofit2.http.GET
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.paywall.data.SubscriptionScope
import uk.co.valroro.lib.okhttp3.annotation.MaxAge
import uk.co.valroro.lib.okhttp3.annotation.MaxStale

/**
 * Implements GetConfiguration. WalkthroughStepMapper handles individual walkthrough steps.
 * Retrofit is taken through a Provider and resolved afresh on each fetch and on each mapping.
 */
class NetworkGetConfiguration @Inject constructor(
    private val walkthroughStepMapper: WalkthroughStepMapper,
    private val retrofit: Provider<Retrofit>
) : GetConfiguration {
    /**
     * Single.defer postpones building the Api and calling it until subscription, so every
     * subscriber triggers its own request. The result is one Configuration followed by completion,
     * or the request or mapping error.
     */
    override operator fun invoke(): Observable<Configuration> {
        return Single.defer { fetchConfiguration() }
            .map(::buildConfiguration)
            .toObservable()
    }

    /**
     * A new Api proxy is created on every call, from whichever Retrofit the provider returns at
     * that moment.
     */
    private fun fetchConfiguration(): Single<ConfigDto> {
        return retrofit.get().create(Api::class.java).configuration()
    }

    /**
     * Every flag the response omits becomes false, so a missing key turns its feature off.
     * areHashtagsEnabled is read from hashtags.enabled.
     */
    private fun buildConfiguration(configDto: ConfigDto): Configuration = Configuration(
        domainName = retrofit.get().baseUrl().host,
        emailNotificationsEnabled = configDto.emailNotificationsEnabled ?: false,
        registrationInvitationOnly = configDto.registrationInvitationOnly ?: false,
        postsSearchEnabled = configDto.postsSearchEnabled ?: false,
        folderSearchEnabled = configDto.folderSearchEnabled ?: false,
        subscriptionsEnabled = configDto.subscriptionsEnabled ?: false,
        forcedTrialEnabled = configDto.forcedTrialEnabled ?: false,
        loginUsingMagicLinks = configDto.loginUsingMagicLinks ?: false,
        friendsMessagingEnabled = configDto.friendsMessagingEnabled ?: false,
        gifUploadEnabled = configDto.gifUploadEnabled ?: false,
        invitationLinkMoreMenuEnabled = configDto.invitationLinkMoreMenuEnabled ?: false,
        invitationLinkActivityFeedEnabled = configDto.invitationLinkActivityFeedEnabled ?: false,
        areHashtagsEnabled = configDto.hashtags?.enabled ?: false,
        newMembersInActivityFeed = configDto.newMembersInActivityFeed ?: false,
        threadedCommentsEnabled = configDto.threadedCommentsEnabled ?: false,
        stickerPacksEnabled = configDto.stickerPacksEnabled ?: false,
        paywallLockEnabled = configDto.paywallLockEnabled ?: false,
        saml = configDto.saml.let { saml ->
            Configuration.Saml(
                saml?.enabled ?: false,
                saml?.embedUrl,
                saml?.buttonLabel,
            )
        },
        openIdConnect = configDto.openIdConnect.let { oidc ->
            Configuration.OpenIdConnect(
                oidc?.clientSecret,
                oidc?.clientId,
                oidc?.callbackUri,
                oidc?.redirectUri,
                oidc?.host,
                oidc?.buttonLabel,
                (oidc?.scopes ?: emptyList()).filterNotNull(),
                oidc?.enabled ?: false,
            )
        },
        privacyPolicy = mapPolicy(configDto.legal?.privacyPolicy),
        termsConditions = mapPolicy(configDto.legal?.termsConditions),
        onboarding = mapPolicy(configDto.legal?.onboarding),
        livestream = configDto.livestreamScope.let {
            // `it` is livestreamScope. When it is absent, SubscriptionScope.DEFAULT is used, while
            // holdingMessage and agoraAppId stay null.
            val livestreamDto = configDto.livestream
            val allowedTiers = it ?: SubscriptionScope.DEFAULT
            Configuration.Livestream(
                allowedTiers,
                livestreamDto?.holdingMessage,
                livestreamDto?.agoraAppId,
            )
        },
        analytics = configDto.analytics.let {
            // An absent analytics section still yields an Analytics object, with id and url both
            // null.
            val analyticsDto = configDto.analytics
            Configuration.Analytics(
                analyticsDto?.id,
                analyticsDto?.url,
            )
        },
        pubNub = mapPubNub(configDto.pubnub),
        livestreamingUrl = configDto.livestreamingUrls?.url,
        upgradeInfo = configDto.enterpriseDistribution.let {
            val upgradeInfoDto = configDto.enterpriseDistribution
            // Versions stay strings and default to "0". With no enterpriseDistribution and no
            // minSupportedVersion the result is UpgradeInfo(null, "0", "0"), while downloadUrl has
            // no default.
            Configuration.UpgradeInfo(
                upgradeInfoDto?.downloadUrl,
                upgradeInfoDto?.latestVersion ?: "0",
                configDto.minSupportedVersion?.version ?: "0",
            )
        },
        socialIcons = mapSocialIcons(configDto),
        homeScreen = mapHomeScreen(configDto),
        homeNavigation = configDto.navigation?.let { mapNavigation(configDto, it) } ?: Configuration.Navigation(),
        menuItems = (configDto.homeNavigation ?: emptyList()).filterNotNull()
            .mapNotNull { mapNavigation(configDto, it) },
        colors = configDto.colors ?: emptyMap(),
        walkthrough = mapWalkthrough(configDto.walkthrough),
        usernameCustomisationDescription = configDto.usernameCustomisations?.description,
        appName = configDto.appName ?: "",
        companionAppEnabled = configDto.companionAppEnabled ?: false,
        appIcons = mapIcons(configDto.skMobileIcons ?: emptyMap()),
        headerLogos = mapIcons(configDto.headerLogos?.android ?: emptyMap()),
        multipleStreamersEnabled = configDto.multipleStreamersEnabled ?: false,
    )

    /**
     * Without a homeScreen section, every home section is off. An absent or unrecognised navigation
     * type yields an empty Navigation.
     */
    private fun mapHomeScreen(dto: ConfigDto): Configuration.HomeScreen {
        val homeScreen = dto.homeScreen
        return Configuration.HomeScreen(
            homeUpcomingEventsEnabled = homeScreen?.homeUpcomingEventsEnabled ?: false,
            homeRecentPostsEnabled = homeScreen?.homeRecentPostsEnabled ?: false,
            homeMyGroupsEnabled = homeScreen?.homeMyGroupsEnabled ?: false,
            navigationItem = homeScreen?.navigation?.let { mapNavigation(dto, it) }
                ?: Configuration.Navigation()
        )
    }

    /**
     * Tries primaryUrl, then secondaryUrl, then fallbackUrl, and takes the first that is neither
     * null nor blank. For example, primary "" and secondary "  " with fallback set returns the
     * fallback, and a null image or all-blank URLs return null.
     */
    private fun pickIconUrl(image: ConfigDto.UrlIcons.Image?): String? {
        return when {
            !image?.primaryUrl.isNullOrBlank() -> image?.primaryUrl
            !image?.secondaryUrl.isNullOrBlank() -> image?.secondaryUrl
            !image?.fallbackUrl.isNullOrBlank() -> image?.fallbackUrl
            else -> null
        }
    }

    // Keys have the form "<width>x<height>"; entries with any other key are skipped.
    private fun mapIcons(map: Map<String, String>): List<Configuration.Icon> {
        // Splitting is on a lowercase x only. "48x96" gives Icon(48, 96, url), while "48X96" (one
        // part), "48x" (second part not a number) and "1x2x3" (three parts) are dropped. Output
        // order follows the map's iteration order.
        return map.mapNotNull { (sizeKey, url) ->
            val parts = sizeKey.split("x")

            if (parts.size != 2) return@mapNotNull null

            val width = parts[0].toIntOrNull()
            val height = parts[1].toIntOrNull()
            if (width == null || height == null) return@mapNotNull null

            Configuration.Icon(width, height, url)
        }
    }

    /**
     * Returns null when the type is missing or unknown, so menuItems drops such entries. storeUrl
     * always comes from the top-level config.
     */
    private fun mapNavigation(dto: ConfigDto, navigation: ConfigDto.Navigation): Configuration.Navigation? {
        // Matching the type is the only gate. For a type string that matches an entry's raw value,
        // every other field is copied as is, even when null. A null type skips parsing entirely.
        return navigation.type?.let {
            parseNavigationType(it)
        }?.let { type ->
            Configuration.Navigation(
                type = type,
                archiveFolderId = navigation.archiveFolderId,
                folderId = navigation.folderId,
                title = navigation.title,
                url = navigation.url,
                wallId = navigation.wallId,
                alertMessage = navigation.alertMessage,
                storeUrl = dto.storeUrl
            )
        }
    }

    private fun parseNavigationType(s: String): Configuration.Navigation.Type? {
        // The comparison ignores case, so a raw value in any letter case matches. Entries are
        // searched in declaration order and the first match wins.
        return Configuration.Navigation.Type.entries.find { it.raw.equals(s, true) }
    }

    /**
     * A missing urlIcons section gives an empty map. Otherwise only the eight fixed platform keys
     * can appear, each only when pickIconUrl finds a usable URL for it.
     */
    private fun mapSocialIcons(dto: ConfigDto): Map<String, String> {
        val icons = dto.urlIcons ?: return emptyMap()
        val result = mutableMapOf<String, String>()
        pickIconUrl(icons.facebook)?.let { result["facebook"] = it }
        pickIconUrl(icons.instagram)?.let { result["instagram"] = it }
        pickIconUrl(icons.linkedin)?.let { result["linkedin"] = it }
        pickIconUrl(icons.reddit)?.let { result["reddit"] = it }
        pickIconUrl(icons.soundcloud)?.let { result["soundcloud"] = it }
        pickIconUrl(icons.spotify)?.let { result["spotify"] = it }
        pickIconUrl(icons.tiktok)?.let { result["tiktok"] = it }
        pickIconUrl(icons.twitter)?.let { result["twitter"] = it }
        return result
    }

    /**
     * A null section gives the default Walkthrough(). A present one defaults enabled to false,
     * drops null steps and any step the WalkthroughStepMapper maps to null, and keeps step order.
     */
    private fun mapWalkthrough(walkthrough: ConfigDto.Walkthrough?): Configuration.Walkthrough {
        return when (walkthrough) {
            null -> Configuration.Walkthrough()
            else -> Configuration.Walkthrough(
                enabled = walkthrough.enabled ?: false,
                finishButtonText = walkthrough.finishButtonText,
                finishButtonDeeplink = walkthrough.finishButtonDeeplink,
                steps = (walkthrough.steps ?: emptyList()).filterNotNull()
                    .mapNotNull { walkthroughStepMapper.map(it) }
            )
        }
    }

    /**
     * A policy with a blank or missing url counts as absent. version falls back to 0.
     */
    private fun mapPolicy(policy: ConfigDto.Legal.PrivacyPolicy?): Configuration.Policy? {
        return when {
            // privacyPolicy, termsConditions and onboarding all pass through here, since each is
            // typed as ConfigDto.Legal.PrivacyPolicy. A missing legal section gives null for all
            // three.
            policy == null || policy.url.isNullOrBlank() -> null
            else -> Configuration.Policy(
                version = policy.version ?: 0,
                url = policy.url
            )
        }
    }

    /**
     * Both subscribeKey and prefix must be non-blank. The other fields pass through even when
     * null.
     */
    private fun mapPubNub(pubnub: ConfigDto.Pubnub?): Configuration.PubNub? {
        // Checks run in order: a missing section, then a blank subscribeKey, then a blank prefix
        // each short-circuit to null. For example, subscribeKey "abc" with prefix "" returns null.
        return when {
            pubnub == null -> null
            pubnub.subscribeKey.isNullOrBlank() -> null
            pubnub.prefix.isNullOrBlank() -> null
            else -> Configuration.PubNub(
                channelControl = pubnub.channelControl,
                channelControlV2 = pubnub.channelControlV2,
                channelPresence = pubnub.channelPresence,
                channelLivestream = pubnub.channelLivestream,
                subscribeKey = pubnub.subscribeKey,
                prefix = pubnub.prefix,
                origin = pubnub.origin,
            )
        }
    }

    /**
     * The leading slash makes Retrofit resolve the path against the base URL's host root,
     * discarding any path in the base URL. The annotations carry a max age of one second and a max
     * stale of 90 days.
     */
    interface Api {
        @GET("/api/v1/configuration")
        @MaxAge(unit = TimeUnit.SECONDS, until = 1)
        @MaxStale(unit = TimeUnit.DAYS, until = 90)
        fun configuration(): Single<ConfigDto>
    }
}
