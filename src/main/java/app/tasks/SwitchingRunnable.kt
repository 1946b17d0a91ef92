/*
 * Runs one of fifteen unrelated actions, picked by the integer `kind` given at construction. Kinds
 * 0 through 13 each have their own branch, and any other value falls through to the `else` branch.
 * Each branch casts `receiver` and `latch` to the types it needs, so the caller must pair every
 * kind with matching objects, or `run` throws `ClassCastException`. Some branches do the work
 * inline, such as completing a worker's result, guarding library calls against crashes, or
 * fetching the `Choreographer`. The others pass both objects straight to a static helper.
 */
package app.tasks

import android.graphics.drawable.Drawable
import android.view.Choreographer
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.work.ListenableWorker
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.b
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.suggestedevents.ViewOnClickListener
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.common.util.concurrent.ListenableFuture
import com.pubnub.internal.endpoints.remoteaction.RetryingRemoteAction

import io.sentry.SentryLevel
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector

import java.lang.ref.WeakReference
import java.util.function.Consumer

import uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment
import uk.co.valroro.feature.deeplink.DeepLinkHandler
import uk.co.valroro.feature.folder.ui.player.MediaBrowserController
import uk.co.valroro.feature.member.ui.directory.MembersDirectoryFragment
import uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment
import uk.co.valroro.feature.post.ui.details.PostDetailsFragment
import uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter
import uk.co.valroro.feature.theme.AppIconRequestListener

/**
 * Holds no state beyond its three constructor values, so one instance can be posted once or many
 * times, and every run repeats the same action on the same objects.
 */
public class SwitchingRunnable(
    val kind: Int,
    val receiver: Any?,
    val latch: Any?
) : Runnable {
    /**
     * The result depends only on `kind`, and no branch returns a value, so all effects happen on
     * the cast objects or inside the helpers they are handed to.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 needs `receiver` to be a `ConstraintTrackingWorker` and `latch` to be a
                // future of `ListenableWorker.Result`.
                val worker = receiver as ConstraintTrackingWorker
                val future = latch as ListenableFuture<ListenableWorker.Result>
                // The flag is read and `h` is completed while the worker's `d` is held as a lock,
                // so code that locks the same object sees either the whole update or none of it.
                synchronized(worker.d) {
                    // When `g` is true, `h` gets a plain `Retry` result and the supplied future is
                    // ignored; otherwise `h` is tied to that future's eventual outcome.
                    if (worker.g) {
                        worker.h.set(ListenableWorker.Result.Retry())
                    } else {
                        worker.h.setFuture(future)
                    }
                }
            }
            1 -> {
                val view = receiver as View
                val observer = latch as MetadataViewObserver
                // If the crash shield has already marked this class as crashing, the branch does
                // nothing at all.
                if (!CrashShieldHandler.isObjectCrashing(MetadataViewObserver::class.java)) {
                    try {
                        // Views that are not `EditText` are skipped without calling the observer.
                        if (view is EditText) {
                            observer.b(view)
                        }
                    } catch (e: Throwable) {
                        // Any throwable from the observer is handed to the crash shield instead of
                        // reaching the thread running this task.
                        CrashShieldHandler.handleThrowable(e, MetadataViewObserver::class.java)
                    }
                }
            }
            2 -> {
                val wrapper = receiver as InAppPurchaseBillingClientWrapper
                val callback = latch as b
                // Uses the same guard pattern as kind 1, keyed on the billing wrapper class.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) {
                    try {
                        // `ArrayList(wrapper.r)` hands over a new list copied from `r`, so later
                        // changes to `r` do not change the list already passed in.
                        wrapper.d(ArrayList(wrapper.r), callback)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapper::class.java)
                    }
                }
            }
            3 -> {
                val text = latch as String
                // `receiver` may be null here, while `latch` must be a non-null `String`, and the
                // third argument is always an empty float array.
                ViewOnClickListener.Companion.c(receiver as String?, text, FloatArray(0))
            }
            4 -> {
                val collector = receiver as SentryFrameMetricsCollector
                // `Choreographer.getInstance()` throws when the current thread has no `Looper`, so
                // this kind must run on a looper thread for `u` to be set.
                try {
                    // On failure `u` keeps its previous value, and the error is logged through the
                    // `AndroidLogger` held in `latch`.
                    collector.u = Choreographer.getInstance()
                } catch (e: Throwable) {
                    (latch as AndroidLogger).log(
                        SentryLevel.ERROR,
                        "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.",
                        e
                    )
                }
            }
            // Kinds 5 to 13 do no work here: each passes `receiver` and `latch`, cast to the
            // helper's parameter types, straight to a static helper.
            5 -> ArticleCommentsFragment.onViewCreatedAction(
                (receiver as uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment),
                (latch as String)
            )
            6 -> DeepLinkHandler.replyToDynamicLinkAction(
                (receiver as uk.co.valroro.feature.deeplink.DeepLinkHandler),
                (latch as android.net.Uri)
            )
            7 -> MediaBrowserController.channelHandlerAction(
                (receiver as uk.co.valroro.feature.folder.ui.player.MediaBrowserController),
                (latch as com.google.common.util.concurrent.ListenableFuture<androidx.media3.session.MediaController>)
            )
            8 -> MembersDirectoryFragment.observeEventsAction(
                (receiver as uk.co.valroro.feature.member.ui.directory.MembersDirectoryFragment),
                (latch as java.util.List<uk.co.valroro.feature.member.domain.MemberListings>)
            )
            9 -> AccountFeedFragment.onUiReadyAction(
                (receiver as uk.co.valroro.feature.post.ui.accountfeed.AccountFeedFragment),
                (latch as uk.co.valroro.feature.post.ui.adapter.PostPagingDataAdapter)
            )
            10 -> PostDetailsFragment.onLinkButtonClickAnalyticsAction(
                (receiver as uk.co.valroro.feature.post.ui.details.PostDetailsFragment),
                (latch as String)
            )
            // Unlike the neighbouring branches, the fragment is the second argument here, and
            // `receiver` carries the UI-ready data.
            11 -> PostDetailsFragment.createOnUiReadyAction(
                (receiver as uk.co.valroro.feature.comment.ui.UIReadyListData),
                (latch as uk.co.valroro.feature.post.ui.details.PostDetailsFragment)
            )
            12 -> FilterSearchPresenter.onUiReadyAction(
                (receiver as uk.co.valroro.feature.search.ui.presenter.FilterSearchPresenter),
                (latch as Int)
            )
            // The image view arrives wrapped in a `WeakReference`, so the helper receives the
            // reference itself and not the view.
            13 -> AppIconRequestListener.applyDrawable(
                (receiver as WeakReference<ImageView>),
                (latch as Drawable)
            )
            else -> RetryingRemoteAction.a(
                (receiver as com.pubnub.internal.endpoints.remoteaction.RetryingRemoteAction),
                (latch as Consumer<Any?>)
            )
        }
    }
}
