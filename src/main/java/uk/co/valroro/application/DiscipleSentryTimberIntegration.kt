package uk.co.valroro.application

import android.content.res.Resources
import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.Integration
import io.sentry.SentryIntegrationPackageStorage
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.timber.BuildConfig
import io.sentry.android.timber.SentryTimberTree
import java.io.Closeable
import timber.log.Timber
import timber.log.Timber.Tree

/**
 * Timber integration for Sentry.
 *
 * This integration adds Timber logs as breadcrumbs and reports exceptions to Sentry,
 * skipping throwables rejected by [ThrowableFilter].
 */
internal class DiscipleSentryTimberIntegration : Integration, Closeable {

    private var timberTree: Tree? = null
    private lateinit var logger: ILogger

    /**
     * Throwables at ERROR and above become Sentry events; logs from INFO become breadcrumbs.
     */
    override fun register(hub: IHub, options: SentryOptions) {
        logger = options.logger

        val sentryTimberTree = SentryTimberTree(
            hub,
            SentryLevel.ERROR,
            SentryLevel.INFO
        )
        // Only the wrapper is planted, so filtered throwables never reach Sentry, and close must
        // uproot this same instance.
        val muteTree = MuteTimberTree(sentryTimberTree)
        timberTree = muteTree

        Timber.plant(muteTree)

        logger.log(SentryLevel.DEBUG, "SentryTimberIntegration installed.")
        addIntegrationToSdkInfo("DiscipleSentryTimberIntegration")
    }

    /**
     * Does nothing if register never ran. logger is lateinit, so it is checked before use.
     */
    override fun close() {
        val tree = timberTree
        if (tree != null) {
            Timber.uproot(tree)
            if (this::logger.isInitialized) {
                logger.log(SentryLevel.DEBUG, "SentryTimberIntegration removed.")
            }
        }
    }

    private fun addIntegrationToSdkInfo(integrationName: String) {
        SentryIntegrationPackageStorage.getInstance()
            .addPackage("maven:io.sentry:sentry-android-timber", BuildConfig.VERSION_NAME)

        // For example, "DiscipleSentryTimberIntegration" becomes "DiscipleTimber".
        val sanitizedName = integrationName
            .replace("Sentry", "")
            .replace("Integration", "")
            .replace("Interceptor", "")
            .replace("EventProcessor", "")

        SentryIntegrationPackageStorage.getInstance().addIntegration(sanitizedName)
    }

    /**
     * Each override forwards to the delegate when there is no throwable or ThrowableFilter accepts
     * it. A rejected throwable drops the whole call, message included.
     */
    internal class MuteTimberTree(
        private val delegate: SentryTimberTree
    ) : Tree() {

        private val throwableFilter = ThrowableFilter

        override fun b(message: String?, args: Array<out Any?>, t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.b(message, args.copyOf(), it)
                }
            } ?: delegate.b(message, args.copyOf(), t)
        }

        override fun c(t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.c(it)
                }
            } ?: delegate.c(t)
        }

        override fun e(message: String?, args: Array<out Any?>, t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.e(message, args.copyOf(), it)
                }
            } ?: delegate.e(message, args.copyOf(), t)
        }

        override fun f(t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.f(it)
                }
            } ?: delegate.f(t)
        }

        /**
         * The delegate call takes priority before tag, the reverse of this override's order.
         */
        override fun j(tag: String?, priority: Int, message: String, t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.i(priority, tag, message, it)
                }
            } ?: delegate.i(priority, tag, message, t)
        }

        /**
         * The throwable is non-null here, so only the filter check applies.
         */
        override fun m(t: Resources.NotFoundException) {
            if (throwableFilter.invoke(t)) {
                delegate.m(t)
            }
        }

        override fun o(message: String?, args: Array<out Any?>, t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.o(message, args.copyOf(), it)
                }
            } ?: delegate.o(message, args.copyOf(), t)
        }
    }
}
