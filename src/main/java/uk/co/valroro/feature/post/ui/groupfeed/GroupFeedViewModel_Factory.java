/*
 * Builds GroupFeedViewModel instances for Dagger from ten providers, one per constructor argument.
 * The providers are stored once at construction. Each get() pulls a value from every provider and
 * passes the values in a fixed order to newInstance, which calls the view model constructor.
 * create and newInstance are static entry points, so wiring code can build either the factory or
 * the view model directly.
 */
package uk.co.valroro.feature.post.ui.groupfeed;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.group.domain.GetGroup;
import uk.co.valroro.feature.group.domain.GroupsRepository;
import uk.co.valroro.feature.group.domain.MembersRepository;
import uk.co.valroro.feature.member.ui.groupInfo.MemberGroup;
import uk.co.valroro.feature.post.domain.GetPosts;
import uk.co.valroro.feature.post.ui.adapter.WallItem;
import uk.co.valroro.feature.post.ui.create.ProcessingPosts;
import uk.co.valroro.feature.post.ui.widgets.wall.group.HasScheduledPosts;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GroupFeedViewModel_Factory implements Factory<GroupFeedViewModel> {
  /**
   * Providers are held rather than resolved values, so nothing is fetched until get() runs, and
   * every call fetches again.
   */
  private final Provider<SavedStateHandle> savedStateHandle;

  private final Provider<GetConfiguration> configuration;

  private final Provider<GetGroup> getGroup;

  private final Provider<HasScheduledPosts> hasScheduledPosts;

  private final Provider<MembersRepository> membersRepository;

  private final Provider<GroupsRepository> groupsRepository;

  private final Provider<GetPosts> getPosts;

  private final Provider<WallItem.Factory> wallItemFactory;

  private final Provider<MemberGroup.Factory> memberGroupFactory;

  private final Provider<ProcessingPosts> processingPosts;

  public GroupFeedViewModel_Factory(Provider<SavedStateHandle> savedStateHandle,
      Provider<GetConfiguration> configuration, Provider<GetGroup> getGroup,
      Provider<HasScheduledPosts> hasScheduledPosts,
      Provider<MembersRepository> membersRepository, Provider<GroupsRepository> groupsRepository,
      Provider<GetPosts> getPosts, Provider<WallItem.Factory> wallItemFactory,
      Provider<MemberGroup.Factory> memberGroupFactory,
      Provider<ProcessingPosts> processingPosts) {
    this.savedStateHandle = savedStateHandle;
    this.configuration = configuration;
    this.getGroup = getGroup;
    this.hasScheduledPosts = hasScheduledPosts;
    this.membersRepository = membersRepository;
    this.groupsRepository = groupsRepository;
    this.getPosts = getPosts;
    this.wallItemFactory = wallItemFactory;
    this.memberGroupFactory = memberGroupFactory;
    this.processingPosts = processingPosts;
  }

  @Override
  public GroupFeedViewModel get() {
    // Each call resolves all ten providers anew, so a provider without a scope yields a fresh
    // dependency for every view model. The order matches newInstance's parameter list, and because
    // all ten types differ, a misordered argument would not compile.
    return newInstance(savedStateHandle.get(), configuration.get(), getGroup.get(), hasScheduledPosts.get(), membersRepository.get(), groupsRepository.get(), getPosts.get(), wallItemFactory.get(), memberGroupFactory.get(), processingPosts.get());
  }

  /**
   * Only wraps the given providers. No provider is called here, so dependencies are not resolved
   * until get().
   */
  public static GroupFeedViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandle, Provider<GetConfiguration> configuration,
      Provider<GetGroup> getGroup, Provider<HasScheduledPosts> hasScheduledPosts,
      Provider<MembersRepository> membersRepository, Provider<GroupsRepository> groupsRepository,
      Provider<GetPosts> getPosts, Provider<WallItem.Factory> wallItemFactory,
      Provider<MemberGroup.Factory> memberGroupFactory, Provider<ProcessingPosts> processingPosts) {
    return new GroupFeedViewModel_Factory(savedStateHandle, configuration, getGroup, hasScheduledPosts, membersRepository, groupsRepository, getPosts, wallItemFactory, memberGroupFactory, processingPosts);
  }

  /**
   * Plain constructor call with already resolved values, for callers that do not need providers.
   * It adds no checks, so null arguments pass straight to the GroupFeedViewModel constructor.
   */
  public static GroupFeedViewModel newInstance(SavedStateHandle savedStateHandle,
      GetConfiguration configuration, GetGroup getGroup, HasScheduledPosts hasScheduledPosts,
      MembersRepository membersRepository, GroupsRepository groupsRepository, GetPosts getPosts,
      WallItem.Factory wallItemFactory, MemberGroup.Factory memberGroupFactory,
      ProcessingPosts processingPosts) {
    return new GroupFeedViewModel(savedStateHandle, configuration, getGroup, hasScheduledPosts, membersRepository, groupsRepository, getPosts, wallItemFactory, memberGroupFactory, processingPosts);
  }
}
