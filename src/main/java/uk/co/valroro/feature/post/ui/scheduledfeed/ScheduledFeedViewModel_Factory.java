/*
 * Dagger factory that builds a ScheduledFeedViewModel from a GetPosts provider and a
 * WallItem.Factory provider. create wraps the two providers, get pulls a value from each, and
 * newInstance builds directly from values already in hand. Nothing is cached, so every get call
 * returns a new ViewModel.
 */
package uk.co.valroro.feature.post.ui.scheduledfeed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.post.domain.GetPosts;
import uk.co.valroro.feature.post.ui.adapter.WallItem;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ScheduledFeedViewModel_Factory implements Factory<ScheduledFeedViewModel> {
  private final Provider<GetPosts> postsProvider;

  private final Provider<WallItem.Factory> wallItemFactoryProvider;

  public ScheduledFeedViewModel_Factory(Provider<GetPosts> postsProvider,
      Provider<WallItem.Factory> wallItemFactoryProvider) {
    this.postsProvider = postsProvider;
    this.wallItemFactoryProvider = wallItemFactoryProvider;
  }

  @Override
  public ScheduledFeedViewModel get() {
    // Reads the providers in constructor order, posts first and then wallItemFactory, once on each
    // call.
    return newInstance(postsProvider.get(), wallItemFactoryProvider.get());
  }

  public static ScheduledFeedViewModel_Factory create(Provider<GetPosts> postsProvider,
      Provider<WallItem.Factory> wallItemFactoryProvider) {
    return new ScheduledFeedViewModel_Factory(postsProvider, wallItemFactoryProvider);
  }

  public static ScheduledFeedViewModel newInstance(GetPosts posts,
      WallItem.Factory wallItemFactory) {
    return new ScheduledFeedViewModel(posts, wallItemFactory);
  }
}
