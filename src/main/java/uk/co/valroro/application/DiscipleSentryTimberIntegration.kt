/*
 * Plugs Timber logging into Sentry. register builds a SentryTimberTree, with ERROR as the minimum
 * event level and INFO as the minimum breadcrumb level. It wraps that tree in MuteTimberTree,
 * plants the wrapper, and records the integration in Sentry's package storage. close uproots the
 * wrapper again. MuteTimberTree forwards warning, error, wtf and generic log calls. When a
 * throwable is attached, the call goes through only if ThrowableFilter accepts it, so a rejected
 * throwable drops the whole line, message included.
 */
package uk.co.valroro.application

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

    /**
     * Kept so that close removes exactly the tree this instance planted; it stays null if register
     * never ran.
     */
    private var timberTree: Tree? = null
    /**
     * Set only in register, which is why close checks isInitialized before logging.
     */
    private lateinit var logger: ILogger

    override fun register(hub: IHub, options: SentryOptions) {
        logger = options.logger

        val sentryTimberTree = SentryTimberTree(
            hub,
            SentryLevel.ERROR,
            SentryLevel.INFO
        )
        val muteTree = MuteTimberTree(sentryTimberTree)
        timberTree = muteTree

        Timber.plant(muteTree)

        logger.log(SentryLevel.DEBUG, "SentryTimberIntegration installed.")
        addIntegrationToSdkInfo("DiscipleSentryTimberIntegration")
    }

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
        // Records the sentry-android-timber package under that library's own version name.
        SentryIntegrationPackageStorage.getInstance()
            .addPackage("maven:io.sentry:sentry-android-timber", BuildConfig.VERSION_NAME)

        // Strips known suffix words in turn, e.g. DiscipleSentryTimberIntegration loses Sentry and
        // then Integration, becoming DiscipleTimber.
        val sanitizedName = integrationName
            .replace("Sentry", "")
            .replace("Integration", "")
            .replace("Interceptor", "")
            .replace("EventProcessor", "")

        SentryIntegrationPackageStorage.getInstance().addIntegration(sanitizedName)
    }

    internal class MuteTimberTree(
        private val delegate: SentryTimberTree
    ) : Tree() {

        private val throwableFilter = ThrowableFilter

        /**
         * Every override follows this shape: a non-null throwable is forwarded only when the
         * filter returns true, otherwise the call is dropped. A null throwable skips let and is
         * forwarded by the elvis branch. The let block yields Unit whether or not the if runs, so
         * the elvis never fires for a non-null throwable.
         */
        override fun w(t: Throwable?, message: String?, vararg args: Any?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.w(it, message, *args)
                }
            } ?: delegate.w(t, message, *args)
        }

        override fun w(t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.w(it)
                }
            } ?: delegate.w(t)
        }

        override fun e(t: Throwable?, message: String?, vararg args: Any?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.e(it, message, *args)
                }
            } ?: delegate.e(t, message, *args)
        }

        override fun e(t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.e(it)
                }
            } ?: delegate.e(t)
        }

        /**
         * Reached by every call not overridden here, after this tree has formatted the message.
         * The delegate's own log(priority, tag, message, t) only records the tag, so the line is
         * handed to its public log(priority, t, message), which does the Sentry work.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.log(priority, it, message)
                }
            } ?: delegate.log(priority, t, message)
        }

        override fun wtf(t: Throwable?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.wtf(it)
                }
            } ?: delegate.wtf(t)
        }

        override fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
            t?.let {
                if (throwableFilter.invoke(it)) {
                    delegate.wtf(it, message, *args)
                }
            } ?: delegate.wtf(t, message, *args)
        }
    }
}
