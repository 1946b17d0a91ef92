/*
 * Builds SearchViewModel instances for Dagger. It holds one provider for each constructor
 * dependency: the application, the saved-state handle, hashtag search, analytics, group
 * observation, configuration, six network search sources and seven page-element factories. Each
 * call to get resolves every provider in turn and passes the results positionally to newInstance,
 * which calls the view model's constructor. create and the public constructor do the same thing
 * and only store the providers. Nothing is cached here, so each get returns a new view model, and
 * the objects it receives depend on how their providers are bound.
 */
package uk.co.valroro.feature.search.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.analytics.AnalyticsClient;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.group.domain.ObserveGroups;
import uk.co.valroro.feature.hashtag.domain.SearchHashtags;
import uk.co.valroro.feature.search.data.NetworkSearchArticles;
import uk.co.valroro.feature.search.data.NetworkSearchEvents;
import uk.co.valroro.feature.search.data.NetworkSearchFolders;
import uk.co.valroro.feature.search.data.NetworkSearchGroups;
import uk.co.valroro.feature.search.data.NetworkSearchMembers;
import uk.co.valroro.feature.search.data.NetworkSearchPosts;
import uk.co.valroro.feature.search.ui.component.ArticlePageElementFactory;
import uk.co.valroro.feature.search.ui.component.EventPageElementFactory;
import uk.co.valroro.feature.search.ui.component.FolderPageElementFactory;
import uk.co.valroro.feature.search.ui.component.GroupPageElementFactory;
import uk.co.valroro.feature.search.ui.component.HashtagPageElementFactory;
import uk.co.valroro.feature.search.ui.component.MemberPageElementFactory;
import uk.co.valroro.feature.search.ui.component.PostPageElementFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * There are nineteen provider fields in total. Their order matches the constructor parameters,
   * the arguments in get and the parameters of newInstance.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SearchHashtags> searchHashtagsProvider;

  private final Provider<AnalyticsClient> analyticsClientProvider;

  private final Provider<ObserveGroups> observeGroupsProvider;

  private final Provider<NetworkSearchGroups> networkSearchGroupsProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  private final Provider<NetworkSearchArticles> networkSearchArticlesProvider;

  private final Provider<NetworkSearchFolders> networkSearchFoldersProvider;

  private final Provider<NetworkSearchPosts> networkSearchPostsProvider;

  private final Provider<NetworkSearchMembers> networkSearchMembersProvider;

  private final Provider<NetworkSearchEvents> networkSearchEventsProvider;

  private final Provider<PostPageElementFactory.Factory> postPageElementFactoryProvider;

  private final Provider<MemberPageElementFactory.Factory> memberPageElementFactoryProvider;

  private final Provider<HashtagPageElementFactory.Factory> hashtagPageElementFactoryProvider;

  private final Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider;

  private final Provider<FolderPageElementFactory.Factory> folderPageElementFactoryProvider;

  private final Provider<GroupPageElementFactory.Factory> groupPageElementFactoryProvider;

  private final Provider<EventPageElementFactory.Factory> eventPageElementFactoryProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never builds a
   * dependency. Resolution is put off until get.
   */
  public SearchViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SearchHashtags> searchHashtagsProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<ObserveGroups> observeGroupsProvider,
      Provider<NetworkSearchGroups> networkSearchGroupsProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<NetworkSearchArticles> networkSearchArticlesProvider,
      Provider<NetworkSearchFolders> networkSearchFoldersProvider,
      Provider<NetworkSearchPosts> networkSearchPostsProvider,
      Provider<NetworkSearchMembers> networkSearchMembersProvider,
      Provider<NetworkSearchEvents> networkSearchEventsProvider,
      Provider<PostPageElementFactory.Factory> postPageElementFactoryProvider,
      Provider<MemberPageElementFactory.Factory> memberPageElementFactoryProvider,
      Provider<HashtagPageElementFactory.Factory> hashtagPageElementFactoryProvider,
      Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider,
      Provider<FolderPageElementFactory.Factory> folderPageElementFactoryProvider,
      Provider<GroupPageElementFactory.Factory> groupPageElementFactoryProvider,
      Provider<EventPageElementFactory.Factory> eventPageElementFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.searchHashtagsProvider = searchHashtagsProvider;
    this.analyticsClientProvider = analyticsClientProvider;
    this.observeGroupsProvider = observeGroupsProvider;
    this.networkSearchGroupsProvider = networkSearchGroupsProvider;
    this.getConfigurationProvider = getConfigurationProvider;
    this.networkSearchArticlesProvider = networkSearchArticlesProvider;
    this.networkSearchFoldersProvider = networkSearchFoldersProvider;
    this.networkSearchPostsProvider = networkSearchPostsProvider;
    this.networkSearchMembersProvider = networkSearchMembersProvider;
    this.networkSearchEventsProvider = networkSearchEventsProvider;
    this.postPageElementFactoryProvider = postPageElementFactoryProvider;
    this.memberPageElementFactoryProvider = memberPageElementFactoryProvider;
    this.hashtagPageElementFactoryProvider = hashtagPageElementFactoryProvider;
    this.articlePageElementFactoryProvider = articlePageElementFactoryProvider;
    this.folderPageElementFactoryProvider = folderPageElementFactoryProvider;
    this.groupPageElementFactoryProvider = groupPageElementFactoryProvider;
    this.eventPageElementFactoryProvider = eventPageElementFactoryProvider;
  }

  @Override
  public SearchViewModel get() {
    // One call makes nineteen provider calls, from applicationProvider through
    // eventPageElementFactoryProvider in that order, and then one constructor call. If any
    // provider throws, no view model is built and later providers are not called. Because the
    // providers are read on every call, two get calls can receive different dependency instances,
    // depending on how each is bound.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), searchHashtagsProvider.get(), analyticsClientProvider.get(), observeGroupsProvider.get(), networkSearchGroupsProvider.get(), getConfigurationProvider.get(), networkSearchArticlesProvider.get(), networkSearchFoldersProvider.get(), networkSearchPostsProvider.get(), networkSearchMembersProvider.get(), networkSearchEventsProvider.get(), postPageElementFactoryProvider.get(), memberPageElementFactoryProvider.get(), hashtagPageElementFactoryProvider.get(), articlePageElementFactoryProvider.get(), folderPageElementFactoryProvider.get(), groupPageElementFactoryProvider.get(), eventPageElementFactoryProvider.get());
  }

  /**
   * Static entry point with the same argument order as the constructor. It allocates a new factory
   * on each call rather than sharing one.
   */
  public static SearchViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SearchHashtags> searchHashtagsProvider,
      Provider<AnalyticsClient> analyticsClientProvider,
      Provider<ObserveGroups> observeGroupsProvider,
      Provider<NetworkSearchGroups> networkSearchGroupsProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<NetworkSearchArticles> networkSearchArticlesProvider,
      Provider<NetworkSearchFolders> networkSearchFoldersProvider,
      Provider<NetworkSearchPosts> networkSearchPostsProvider,
      Provider<NetworkSearchMembers> networkSearchMembersProvider,
      Provider<NetworkSearchEvents> networkSearchEventsProvider,
      Provider<PostPageElementFactory.Factory> postPageElementFactoryProvider,
      Provider<MemberPageElementFactory.Factory> memberPageElementFactoryProvider,
      Provider<HashtagPageElementFactory.Factory> hashtagPageElementFactoryProvider,
      Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider,
      Provider<FolderPageElementFactory.Factory> folderPageElementFactoryProvider,
      Provider<GroupPageElementFactory.Factory> groupPageElementFactoryProvider,
      Provider<EventPageElementFactory.Factory> eventPageElementFactoryProvider) {
    return new SearchViewModel_Factory(applicationProvider, savedStateHandleProvider, searchHashtagsProvider, analyticsClientProvider, observeGroupsProvider, networkSearchGroupsProvider, getConfigurationProvider, networkSearchArticlesProvider, networkSearchFoldersProvider, networkSearchPostsProvider, networkSearchMembersProvider, networkSearchEventsProvider, postPageElementFactoryProvider, memberPageElementFactoryProvider, hashtagPageElementFactoryProvider, articlePageElementFactoryProvider, folderPageElementFactoryProvider, groupPageElementFactoryProvider, eventPageElementFactoryProvider);
  }

  /**
   * Also usable without providers, for example by callers that already hold resolved dependencies.
   * It passes each argument straight to SearchViewModel in the same order.
   */
  public static SearchViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, SearchHashtags searchHashtags,
      AnalyticsClient analyticsClient, ObserveGroups observeGroups,
      NetworkSearchGroups networkSearchGroups, GetConfiguration getConfiguration,
      NetworkSearchArticles networkSearchArticles, NetworkSearchFolders networkSearchFolders,
      NetworkSearchPosts networkSearchPosts, NetworkSearchMembers networkSearchMembers,
      NetworkSearchEvents networkSearchEvents, PostPageElementFactory.Factory postPageElementFactory,
      MemberPageElementFactory.Factory memberPageElementFactory,
      HashtagPageElementFactory.Factory hashtagPageElementFactory,
      ArticlePageElementFactory.Factory articlePageElementFactory,
      FolderPageElementFactory.Factory folderPageElementFactory,
      GroupPageElementFactory.Factory groupPageElementFactory,
      EventPageElementFactory.Factory eventPageElementFactory) {
    // Every parameter here has a distinct type, so if the SearchViewModel constructor changes
    // order or arity this call stops compiling instead of silently swapping arguments.
    return new SearchViewModel(application, savedStateHandle, searchHashtags, analyticsClient, observeGroups, networkSearchGroups, getConfiguration, networkSearchArticles, networkSearchFolders, networkSearchPosts, networkSearchMembers, networkSearchEvents, postPageElementFactory, memberPageElementFactory, hashtagPageElementFactory, articlePageElementFactory, folderPageElementFactory, groupPageElementFactory, eventPageElementFactory);
  }
}
