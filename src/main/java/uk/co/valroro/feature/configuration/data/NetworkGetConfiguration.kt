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

class NetworkGetConfiguration @Inject constructor(
    private val walkthroughStepMapper: WalkthroughStepMapper,
    private val retrofit: Provider<Retrofit>
) : GetConfiguration {
    override operator fun invoke(): Observable<Configuration> {
        // The deferral means no Retrofit instance or request exists until subscription, and each
        // new subscriber triggers its own request. Failures reach the stream as errors instead of
        // being thrown from invoke().
        return Single.defer { fetchConfiguration() }
            .map(::buildConfiguration)
            .toObservable()
    }

    private fun fetchConfiguration(): Single<ConfigDto> {
        return retrofit.get().create(Api::class.java).configuration()
    }

    /**
     * Every flag the response omits becomes false, so a missing key turns its feature off.
     * checkinReminders is read from hashtags.enabled.
     */
    private fun buildConfiguration(configDto: ConfigDto): Configuration = Configuration(
        hideLandingPageSignup = configDto.hideLandingPageSignup ?: false,
        googleSSO = configDto.googleSSO ?: false,
        guestArea = configDto.guestArea ?: false,
        onlyLoggedMember = configDto.onlyLoggedMember ?: false,
        purchaseEnabled = configDto.purchaseEnabled ?: false,
        activityTab = configDto.activityTab ?: false,
        notificationSettings = configDto.notificationSettings ?: false,
        rankings = configDto.rankings ?: false,
        search = configDto.search ?: false,
        feedback = configDto.feedback ?: false,
        shareApp = configDto.shareApp ?: false,
        checkinReminders = configDto.hashtags?.enabled ?: false,
        signUpReminder = configDto.signUpReminder ?: false,
        requireAgeVerification = configDto.requireAgeVerification ?: false,
        entryAgeVerification = configDto.entryAgeVerification ?: false,
        forumFeatureFlag = configDto.forumFeatureFlag ?: false,
        saml = configDto.saml.let { saml ->
            Configuration.Saml(
                saml?.enabled ?: false,
                saml?.loginUrl,
                saml?.logoutUrl,
            )
        },
        oidc = configDto.openIdConnect.let { oidc ->
            Configuration.OpenIdConnect(
                oidc?.issuer,
                oidc?.clientId,
                oidc?.redirectUri,
                oidc?.tokenEndpoint,
                oidc?.userInfoEndpoint,
                oidc?.authorizationEndpoint,
                (oidc?.scopes ?: emptyList()).filterNotNull(),
                oidc?.enabled ?: false,
            )
        },
        guidelinesUrl = mapPolicy(configDto.legal?.guidelines),
        termsUrl = mapPolicy(configDto.legal?.terms),
        privacyPolicyUrl = mapPolicy(configDto.legal?.privacyPolicy),
        livestream = configDto.livestreamScope.let {
            // `it` is livestreamScope. When it is absent, SubscriptionScope.DEFAULT is used, while
            // title and url stay null.
            val livestreamDto = configDto.livestream
            val allowedTiers = it ?: SubscriptionScope.DEFAULT
            Configuration.Livestream(
                allowedTiers,
                livestreamDto?.title,
                livestreamDto?.url,
            )
        },
        analytics = configDto.analytics.let {
            val analyticsDto = configDto.analytics
            Configuration.Analytics(
                analyticsDto?.trackingId,
                analyticsDto?.appId,
            )
        },
        pubnub = mapPubNub(configDto.pubnub),
        livestreamingUrl = configDto.livestreamingUrls?.url,
        upgradeInfo = configDto.enterpriseDistribution.let {
            // A missing latest or minimum version becomes "0", never null.
            val upgradeInfoDto = configDto.enterpriseDistribution
            Configuration.UpgradeInfo(
                upgradeInfoDto?.downloadUrl,
                upgradeInfoDto?.latestVersion ?: "0",
                configDto.minSupportedVersion?.version ?: "0",
            )
        },
        socialIcons = mapSocialIcons(configDto),
        homeScreen = mapHomeScreen(configDto),
        navigation = configDto.navigation?.let { mapNavigation(configDto, it) } ?: Configuration.Navigation(),
        homeNavigation = (configDto.homeNavigation ?: emptyList()).filterNotNull()
            .mapNotNull { mapNavigation(configDto, it) },
        tagTitles = configDto.tagTitles ?: emptyMap(),
        walkthrough = mapWalkthrough(configDto.walkthrough),
        tagsTitle = configDto.usernameCustomisations?.label,
        theme = configDto.theme ?: "",
        showGuestOnboarding = configDto.showGuestOnboarding ?: false,
        profileFeeds = configDto.profileFeeds ?: false,
        skMobileIcons = mapIcons(configDto.skMobileIcons ?: emptyMap()),
        skMobileAndroidIcons = mapIcons(configDto.headerLogos?.android ?: emptyMap()),
    )

    /**
     * Without a homeScreen section, nothing is collapsible. An absent or unrecognised navigation
     * type yields an empty Navigation.
     */
    private fun mapHomeScreen(dto: ConfigDto): Configuration.HomeScreen {
        val sections = dto.homeScreen?.sections
        return Configuration.HomeScreen(
            isLatestCollapsible = sections?.latestCollapsible ?: false,
            isFeaturedCollapsible = sections?.featuredCollapsible ?: false,
            isFeedCollapsible = sections?.feedCollapsible ?: false,
            discoverNavigation = dto.homeScreen?.navigation?.let { mapNavigation(dto, it) }
                ?: Configuration.Navigation()
        )
    }

    /**
     * Takes the first URL that is neither null nor blank, in the order primary, secondary,
     * fallback. With primary "" and secondary "a.png", the result is "a.png".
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
        return map.mapNotNull { (sizeKey, url) ->
            val parts = sizeKey.split("x")

            if (parts.size != 2) return@mapNotNull null

            // "64x32" gives Icon(64, 32, url). "64x" splits into ["64", ""], and "1x2x3" gives
            // three parts; both are dropped.
            val width = parts[0].toIntOrNull()
            val height = parts[1].toIntOrNull()
            if (width == null || height == null) return@mapNotNull null

            Configuration.Icon(width, height, url)
        }
    }

    /**
     * Returns null when the type is missing or unknown, so homeNavigation drops such entries. href
     * takes precedence over link, and storeUrl always comes from the top-level config.
     */
    private fun mapNavigation(dto: ConfigDto, navigation: ConfigDto.Navigation): Configuration.Navigation? {
        return navigation.type?.let {
            parseNavigationType(it)
        }?.let { type ->
            Configuration.Navigation(
                type = type,
                labelKey = navigation.labelKey,
                labelValue = navigation.labelValue,
                iconUrl = navigation.iconUrl,
                href = navigation.href ?: navigation.link,
                source = navigation.source,
                storeUrl = dto.storeUrl
            )
        }
    }

    private fun parseNavigationType(s: String): Configuration.Navigation.Type? {
        // The match ignores case, so "FEED" matches a raw value of "feed".
        return Configuration.Navigation.Type.entries.find { it.raw.equals(s, true) }
    }

    /**
     * Only networks that resolve to a non-blank URL get a key. A missing urlIcons block gives an
     * empty map.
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
     * Steps the mapper maps to null are removed instead of failing the whole configuration.
     */
    private fun mapWalkthrough(walkthrough: ConfigDto.Walkthrough?): Configuration.Walkthrough {
        return when (walkthrough) {
            null -> Configuration.Walkthrough()
            else -> Configuration.Walkthrough(
                active = walkthrough.active ?: false,
                title = walkthrough.title,
                description = walkthrough.description,
                steps = (walkthrough.steps ?: emptyList()).filterNotNull()
                    .mapNotNull { walkthroughStepMapper.map(it) }
            )
        }
    }

    /**
     * A policy with a blank or missing url counts as absent. updatedAt falls back to 0.
     */
    private fun mapPolicy(policy: ConfigDto.Legal.PrivacyPolicy?): Configuration.Policy? {
        return when {
            policy == null || policy.url.isNullOrBlank() -> null
            else -> Configuration.Policy(
                updatedAt = policy.updatedAt ?: 0,
                url = policy.url
            )
        }
    }

    /**
     * Both profileChannelUrl and publishKey must be non-blank. The other fields pass through even
     * when null.
     */
    private fun mapPubNub(pubnub: ConfigDto.Pubnub?): Configuration.PubNub? {
        return when {
            pubnub == null -> null
            pubnub.profileChannelUrl.isNullOrBlank() -> null
            pubnub.publishKey.isNullOrBlank() -> null
            else -> Configuration.PubNub(
                userGroup = pubnub.userGroup,
                suscribeKey = pubnub.subscribeKey,
                refreshUrl = pubnub.refreshUrl,
                tokenUrl = pubnub.tokenUrl,
                profileChannelUrl = pubnub.profileChannelUrl,
                publishKey = pubnub.publishKey,
            )
        }
    }

    interface Api {
        /**
         * The leading slash makes Retrofit resolve this path from the host root, discarding any
         * path in the base URL.
         */
        @GET("/api/v1/configuration")
        @MaxAge(unit = TimeUnit.SECONDS, until = 1)
        @MaxStale(unit = TimeUnit.DAYS, until = 90)
        fun configuration(): Single<ConfigDto>
    }
}
