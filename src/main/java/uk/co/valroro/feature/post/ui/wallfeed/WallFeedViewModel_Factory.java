/*
 * Builds WallFeedViewModel for dependency injection from eight providers. get asks every provider
 * for a value on each call and passes the results, in constructor order, to newInstance.
 * newInstance calls the WallFeedViewModel constructor, so each get yields a new view model. create
 * is the static way to build the factory itself, and newInstance also lets a caller build the view
 * model from values it already holds, bypassing the providers.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.AccountRepository;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.group.domain.GroupsRepository;
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup;
import uk.co.valroro.feature.post.domain.GetPosts;
import uk.co.valroro.feature.post.ui.adapter.WallItem;
import uk.co.valroro.feature.post.ui.create.ProcessingPosts;
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WallFeedViewModel_Factory implements Factory<WallFeedViewModel> {
  /**
   * Providers are stored unresolved; nothing is fetched until get runs, so a failing provider only
   * shows up at that point.
   */
  private final Provider<GetPosts> postsProvider;

  private final Provider<GroupsRepository> groupsRepositoryProvider;

  private final Provider<HasScheduledPosts> hasScheduledPostsProvider;

  private final Provider<GetConfiguration> configurationProvider;

  private final Provider<MemberGroup.Factory> memberGroupFactoryProvider;

  private final Provider<WallItem.Factory> wallItemFactoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ProcessingPosts> processingPostsProvider;

  public WallFeedViewModel_Factory(Provider<GetPosts> postsProvider,
      Provider<GroupsRepository> groupsRepositoryProvider,
      Provider<HasScheduledPosts> hasScheduledPostsProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<MemberGroup.Factory> memberGroupFactoryProvider,
      Provider<WallItem.Factory> wallItemFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProcessingPosts> processingPostsProvider) {
    this.postsProvider = postsProvider;
    this.groupsRepositoryProvider = groupsRepositoryProvider;
    this.hasScheduledPostsProvider = hasScheduledPostsProvider;
    this.configurationProvider = configurationProvider;
    this.memberGroupFactoryProvider = memberGroupFactoryProvider;
    this.wallItemFactoryProvider = wallItemFactoryProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.processingPostsProvider = processingPostsProvider;
  }

  /**
   * Java evaluates these arguments left to right; if one provider throws, the later providers are
   * not asked and no view model is created.
   */
  @Override
  public WallFeedViewModel get() {
    return newInstance(postsProvider.get(), groupsRepositoryProvider.get(), hasScheduledPostsProvider.get(), configurationProvider.get(), memberGroupFactoryProvider.get(), wallItemFactoryProvider.get(), accountRepositoryProvider.get(), processingPostsProvider.get());
  }

  /**
   * Only forwards to the constructor; it adds no checks and no caching, so every call returns a
   * separate factory.
   */
  public static WallFeedViewModel_Factory create(Provider<GetPosts> postsProvider,
      Provider<GroupsRepository> groupsRepositoryProvider,
      Provider<HasScheduledPosts> hasScheduledPostsProvider,
      Provider<GetConfiguration> configurationProvider,
      Provider<MemberGroup.Factory> memberGroupFactoryProvider,
      Provider<WallItem.Factory> wallItemFactoryProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<ProcessingPosts> processingPostsProvider) {
    return new WallFeedViewModel_Factory(postsProvider, groupsRepositoryProvider, hasScheduledPostsProvider, configurationProvider, memberGroupFactoryProvider, wallItemFactoryProvider, accountRepositoryProvider, processingPostsProvider);
  }

  /**
   * All eight parameter types differ, so a mismatch between this signature and the arguments in
   * get fails compilation rather than silently swapping values.
   */
  public static WallFeedViewModel newInstance(GetPosts posts, GroupsRepository groupsRepository,
      HasScheduledPosts hasScheduledPosts, GetConfiguration configuration,
      MemberGroup.Factory memberGroupFactory, WallItem.Factory wallItemFactory,
      AccountRepository accountRepository, ProcessingPosts processingPosts) {
    return new WallFeedViewModel(posts, groupsRepository, hasScheduledPosts, configuration, memberGroupFactory, wallItemFactory, accountRepository, processingPosts);
  }
}
