/*
 * Builds OnPostCreate instances for dependency injection. The constructor only keeps one Provider
 * per dependency. Each get() call resolves five of them and hands the results, plus the
 * posts-service Provider itself, to newInstance, which calls the OnPostCreate constructor.
 * create() is the static way to wrap the providers in a factory.
 */
package uk.co.valroro.feature.post.ui.create;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.disciple.core.kernel.eventbus.DiscipleEventBus;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;
import uk.co.valroro.feature.post.domain.PostUploadedRepository;
import uk.co.valroro.feature.post.domain.PostsConverter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OnPostCreate_Factory implements Factory<OnPostCreate> {
  /**
   * Handed on as a Provider rather than as a resolved instance, so get() never calls its get();
   * when the Retrofit service is actually resolved is left to OnPostCreate.
   */
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<GetPaywall> paywallProvider;

  private final Provider<PostsConverter> converterProvider;

  private final Provider<PostUploadedRepository> repositoryProvider;

  private final Provider<ProcessingPosts> processingPostsProvider;

  private final Provider<DiscipleEventBus> eventBusProvider;

  public OnPostCreate_Factory(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<GetPaywall> paywallProvider, Provider<PostsConverter> converterProvider,
      Provider<PostUploadedRepository> repositoryProvider,
      Provider<ProcessingPosts> processingPostsProvider,
      Provider<DiscipleEventBus> eventBusProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.paywallProvider = paywallProvider;
    this.converterProvider = converterProvider;
    this.repositoryProvider = repositoryProvider;
    this.processingPostsProvider = processingPostsProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public OnPostCreate get() {
    // Resolves the other providers on every call, so each call builds a new OnPostCreate; the
    // argument order must match newInstance's parameter order.
    return newInstance(postsServiceProvider, paywallProvider.get(), converterProvider.get(), repositoryProvider.get(), processingPostsProvider.get(), eventBusProvider.get());
  }

  public static OnPostCreate_Factory create(
      Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<GetPaywall> paywallProvider, Provider<PostsConverter> converterProvider,
      Provider<PostUploadedRepository> repositoryProvider,
      Provider<ProcessingPosts> processingPostsProvider,
      Provider<DiscipleEventBus> eventBusProvider) {
    return new OnPostCreate_Factory(postsServiceProvider, paywallProvider, converterProvider, repositoryProvider, processingPostsProvider, eventBusProvider);
  }

  /**
   * Static so that code which already holds resolved dependencies can build an OnPostCreate
   * without a factory instance.
   */
  public static OnPostCreate newInstance(
      Provider<PostsServiceRetrofit> postsService, GetPaywall paywall, PostsConverter converter,
      PostUploadedRepository repository, ProcessingPosts processingPosts,
      DiscipleEventBus eventBus) {
    return new OnPostCreate(postsService, paywall, converter, repository, processingPosts, eventBus);
  }
}
