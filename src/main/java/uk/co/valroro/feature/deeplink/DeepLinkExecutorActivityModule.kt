/*
 * Builds a DeepLinkExecutorImpl for each activity component, with the activity serving both as
 * lifecycle owner and as the host that LmsNavigation is built on.
 */
package uk.co.valroro.feature.deeplink

import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import javax.inject.Provider
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.lms.ui.LmsNavigation
import uk.co.valroro.feature.post.data.PostsServiceRetrofit

/**
 * The executor of an activity; its subscriptions end with the activity.
 */
@Module
@InstallIn(ActivityComponent::class)
class DeepLinkExecutorActivityModule {

    /**
     * This binding has no qualifier, unlike the fragment module's FragmentScoped one, so plain
     * DeepLinkExecutor injections in activity scope resolve here. The posts service arrives as a
     * Provider, so this method does not create it itself.
     */
    @Provides
    fun provide(
        activity: FragmentActivity,
        analyticsClient: AnalyticsClient,
        group: GetGroup,
        postsService: Provider<PostsServiceRetrofit>,
        account: ObserveAccount,
    ): DeepLinkExecutor = DeepLinkExecutorImpl(
        postsServiceProvider = postsService,
        analyticsClient = analyticsClient,
        lmsNavigation = LmsNavigation(activity),
        getGroup = group,
        observeAccount = account,
        lifecycleOwner = activity,
    )
}
