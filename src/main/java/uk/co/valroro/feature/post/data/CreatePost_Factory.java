/*
 * Supplies CreatePost instances through Dagger's Factory interface. The factory keeps two
 * providers. On each get() it resolves the mapper immediately. It passes the PostApi provider
 * through unresolved, so CreatePost receives a Provider<PostApi> rather than an API object.
 */
package uk.co.valroro.feature.post.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CreatePost_Factory implements Factory<CreatePost> {
  private final Provider<ModifyPostBody.Mapper> mapperProvider;

  private final Provider<PostApi> postApiProvider;

  public CreatePost_Factory(Provider<ModifyPostBody.Mapper> mapperProvider,
      Provider<PostApi> postApiProvider) {
    this.mapperProvider = mapperProvider;
    this.postApiProvider = postApiProvider;
  }

  @Override
  public CreatePost get() {
    // A new CreatePost is built on every call, because nothing here caches it. Only the mapper
    // provider is invoked at this point.
    return newInstance(mapperProvider.get(), postApiProvider);
  }

  public static CreatePost_Factory create(Provider<ModifyPostBody.Mapper> mapperProvider,
      Provider<PostApi> postApiProvider) {
    return new CreatePost_Factory(mapperProvider, postApiProvider);
  }

  /**
   * The static form lets callers build a CreatePost from an already-resolved mapper without going
   * through the providers.
   */
  public static CreatePost newInstance(ModifyPostBody.Mapper mapper, Provider<PostApi> postApi) {
    return new CreatePost(mapper, postApi);
  }
}
