/*
 * Builds a DeepLinkExecutorImpl for a fragment component: the fragment owns the lifecycle, while
 * LmsNavigation is built on the fragment's host activity.
 */
package uk.co.valroro.feature.deeplink

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import javax.inject.Provider
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.analytics.AnalyticsClient
import uk.co.valroro.feature.group.domain.GetGroup
import uk.co.valroro.feature.lms.ui.LmsNavigation
import uk.co.valroro.feature.post.data.PostsServiceRetrofit

/**
 * The executor of a fragment; its subscriptions end when the fragment is destroyed.
 */
@Module
@InstallIn(FragmentComponent::class)
class DeepLinkExecutorFragmentModule {

    /**
     * The FragmentScoped qualifier lets this executor sit beside the activity module's unqualified
     * one, and ButtonNavigation asks for it by that qualifier. requireActivity() throws if the
     * fragment is not attached when this runs.
     */
    @Provides
    @DeepLinkExecutor.FragmentScoped
    fun provide(
        fragment: Fragment,
        group: GetGroup,
        analyticsClient: AnalyticsClient,
        postsService: Provider<PostsServiceRetrofit>,
        account: ObserveAccount,
    ): DeepLinkExecutor = DeepLinkExecutorImpl(
        postsServiceProvider = postsService,
        analyticsClient = analyticsClient,
        lmsNavigation = LmsNavigation(fragment.requireActivity()),
        getGroup = group,
        observeAccount = account,
        lifecycleOwner = fragment,
    )
}
