/*
 * Reads the configuration JSON bundled as a raw resource and exposes it as a BundledConfiguration
 * that is parsed once and then kept in memory. invoke checks the cache first. Only on a miss does
 * it open the resource, parse it with Gson on the IO scheduler and store the result. Every missing
 * value gets a default, so a missing resource still yields a usable configuration.
 */
package uk.co.valroro.feature.configuration.data

import android.app.Application

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicReference

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

import uk.co.valroro.feature.configuration.domain.BundledConfiguration
import uk.co.valroro.feature.configuration.domain.GetBundledConfiguration

@Singleton
class GetBundledConfigurationImpl @Inject constructor(
    private val application: Application
) : GetBundledConfiguration {

    /**
     * Empty until the first successful parse; after that, invoke answers from here without
     * touching the disk.
     */
    private val cache = AtomicReference<BundledConfiguration>()

    /**
     * fromCallable turns a null cache into an empty Maybe, which switches to the parse; the final
     * log runs for cached and fresh results alike.
     */
    override fun invoke(): Single<BundledConfiguration> = Maybe
        .fromCallable { cache.get() }
        .switchIfEmpty(
            Single.fromCallable { parseBundled() }
                .doOnSubscribe {
                    Timber.d("Loading bundled configuration from the disk")
                }
                .subscribeOn(Schedulers.io())
                .doOnSuccess {
                    cache.set(it)
                }
        )
        .doOnSuccess { Timber.d(it.toString()) }

    /**
     * Missing keys leave the Gson fields null, so each value falls back: booleans to false, the
     * sample rate to 0.0, and an empty video URL or blank DSN to null.
     */
    private fun parseBundled(): BundledConfiguration {
        val config = readJsonConfig()
        return BundledConfiguration(
            forcePremium = config?.forcePremium ?: false,
            isFreeApplication = config?.freeApplication ?: false,
            onboardingVideoUrl = config?.onboardingVideoUrl?.takeIf { it.isNotEmpty() },
            isSentryEnabled = config?.sentry?.enabled ?: false,
            tracesSamplingRate = config?.sentry?.tracesSampleRate ?: 0.0,
            isEnterpriseDistributionApp = config?.enterpriseDistribution ?: false,
            sentryDsn = config?.sentry?.dsn?.takeIf { it.isNotBlank() }
        )
    }

    private fun readJsonConfig(): JsonConfigDto? {
        // use closes the stream even if parsing throws.
        val stream = openRawConfiguration() ?: return null
        return stream.use {
            Gson().fromJson<JsonConfigDto>(JsonReader(InputStreamReader(it, "UTF-8")), JsonConfigDto::class.java)
        }
    }

    private fun openRawConfiguration(): InputStream? {
        val resId = application.resources.getIdentifier("configuration", "raw", application.packageName)
        // getIdentifier returns 0 when no such resource exists, which leaves every setting at its
        // default.
        if (resId == 0) return null
        return application.resources.openRawResource(resId)
    }

    class JsonConfigDto(
        @SerializedName("force_premium") val forcePremium: Boolean?,
        @SerializedName("free_application") val freeApplication: Boolean?,
        @SerializedName("onboarding_video_url") val onboardingVideoUrl: String?,
        @SerializedName("sentry") val sentry: SentryDto? = null,
        @SerializedName("enterprise_distribution") val enterpriseDistribution: Boolean? = null
    ) {
        class SentryDto(
            @SerializedName("enabled") val enabled: Boolean? = null,
            @SerializedName("traces_sample_rate") val tracesSampleRate: Double? = null,
            @SerializedName("dsn") val dsn: String? = null
        )
    }
}
