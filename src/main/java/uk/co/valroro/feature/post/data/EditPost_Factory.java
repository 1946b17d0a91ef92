/*
 * Supplies EditPost instances the same way CreatePost is supplied. Each get() resolves the mapper
 * provider, passes the PostApi provider itself to the EditPost constructor, and returns a fresh
 * object.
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
public final class EditPost_Factory implements Factory<EditPost> {
  private final Provider<ModifyPostBody.Mapper> mapperProvider;

  private final Provider<PostApi> postApiProvider;

  public EditPost_Factory(Provider<ModifyPostBody.Mapper> mapperProvider,
      Provider<PostApi> postApiProvider) {
    this.mapperProvider = mapperProvider;
    this.postApiProvider = postApiProvider;
  }

  @Override
  public EditPost get() {
    // A new EditPost is created on every call. The PostApi provider is handed over without calling
    // its get().
    return newInstance(mapperProvider.get(), postApiProvider);
  }

  public static EditPost_Factory create(Provider<ModifyPostBody.Mapper> mapperProvider,
      Provider<PostApi> postApiProvider) {
    return new EditPost_Factory(mapperProvider, postApiProvider);
  }

  /**
   * Callable directly with a resolved mapper, bypassing the factory's providers.
   */
  public static EditPost newInstance(ModifyPostBody.Mapper mapper, Provider<PostApi> postApi) {
    return new EditPost(mapper, postApi);
  }
}
