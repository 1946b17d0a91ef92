/*
 * Dagger factory for PostsRepository. It combines the Retrofit posts service, the like API,
 * PostsRepositoryV2, the uploaded-post repository, the paywall lookup, the post converter and the
 * paging metadata mapper. get() hands two of these on as Providers, resolves the other five, then
 * calls newInstance, the only path to the constructor.
 */
package uk.co.valroro.feature.post.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.like.data.LikeApi;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.post.data.PostsServiceRetrofit;
import uk.co.valroro.lib.pagination.data.MetaDto;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostsRepository_Factory implements Factory<PostsRepository> {
  private final Provider<PostsServiceRetrofit> postsServiceProvider;

  private final Provider<LikeApi> likeApiProvider;

  /**
   * Typed as the PostsRepositoryV2 interface, so PostsRepository receives whichever implementation
   * the graph binds.
   */
  private final Provider<PostsRepositoryV2> postsRepositoryV2Provider;

  private final Provider<PostUploadedRepository> postUploadedRepositoryProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  private final Provider<PostsConverter> postsConverterProvider;

  private final Provider<MetaDto.Mapper> metaMapperProvider;

  /**
   * Stores the seven providers only; no dependency is created until get().
   */
  public PostsRepository_Factory(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<LikeApi> likeApiProvider, Provider<PostsRepositoryV2> postsRepositoryV2Provider,
      Provider<PostUploadedRepository> postUploadedRepositoryProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider,
      Provider<MetaDto.Mapper> metaMapperProvider) {
    this.postsServiceProvider = postsServiceProvider;
    this.likeApiProvider = likeApiProvider;
    this.postsRepositoryV2Provider = postsRepositoryV2Provider;
    this.postUploadedRepositoryProvider = postUploadedRepositoryProvider;
    this.getPaywallProvider = getPaywallProvider;
    this.postsConverterProvider = postsConverterProvider;
    this.metaMapperProvider = metaMapperProvider;
  }

  @Override
  public PostsRepository get() {
    // postsServiceProvider and likeApiProvider go through unresolved, so PostsRepository obtains
    // the service and like API itself. The other five are resolved now, before the repository
    // exists. Each call constructs a new PostsRepository.
    return newInstance(postsServiceProvider, likeApiProvider, postsRepositoryV2Provider.get(), postUploadedRepositoryProvider.get(), getPaywallProvider.get(), postsConverterProvider.get(), metaMapperProvider.get());
  }

  public static PostsRepository_Factory create(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<LikeApi> likeApiProvider, Provider<PostsRepositoryV2> postsRepositoryV2Provider,
      Provider<PostUploadedRepository> postUploadedRepositoryProvider,
      Provider<GetPaywall> getPaywallProvider, Provider<PostsConverter> postsConverterProvider,
      Provider<MetaDto.Mapper> metaMapperProvider) {
    return new PostsRepository_Factory(postsServiceProvider, likeApiProvider, postsRepositoryV2Provider, postUploadedRepositoryProvider, getPaywallProvider, postsConverterProvider, metaMapperProvider);
  }

  /**
   * Callers building by hand pass the service and like API as Providers and the rest as instances,
   * in this order.
   */
  public static PostsRepository newInstance(Provider<PostsServiceRetrofit> postsServiceProvider,
      Provider<LikeApi> likeApiProvider, PostsRepositoryV2 postsRepositoryV2,
      PostUploadedRepository postUploadedRepository, GetPaywall getPaywall,
      PostsConverter postsConverter, MetaDto.Mapper metaMapper) {
    return new PostsRepository(postsServiceProvider, likeApiProvider, postsRepositoryV2, postUploadedRepository, getPaywall, postsConverter, metaMapper);
  }
}
