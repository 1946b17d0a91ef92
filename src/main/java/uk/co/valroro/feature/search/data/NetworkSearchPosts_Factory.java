/*
 * Dagger factory that builds a NetworkSearchPosts from a SearchApi provider, a PostsConverter and
 * a GetPaywall lookup. The SearchApi provider is passed through unresolved, leaving API creation
 * to the built object, while the converter and paywall lookup are resolved on each get(). create()
 * stores the providers, and newInstance() builds the object from resolved values.
 */
package uk.co.valroro.feature.search.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.post.domain.PostsConverter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkSearchPosts_Factory implements Factory<NetworkSearchPosts> {
  private final Provider<SearchApi> searchApiProvider;

  private final Provider<PostsConverter> postsConverterProvider;

  private final Provider<GetPaywall> getPaywallProvider;

  public NetworkSearchPosts_Factory(Provider<SearchApi> searchApiProvider,
      Provider<PostsConverter> postsConverterProvider, Provider<GetPaywall> getPaywallProvider) {
    this.searchApiProvider = searchApiProvider;
    this.postsConverterProvider = postsConverterProvider;
    this.getPaywallProvider = getPaywallProvider;
  }

  @Override
  public NetworkSearchPosts get() {
    // A fresh object is built per call; only the converter provider and then the paywall provider
    // are queried here.
    return newInstance(searchApiProvider, postsConverterProvider.get(), getPaywallProvider.get());
  }

  public static NetworkSearchPosts_Factory create(Provider<SearchApi> searchApiProvider,
      Provider<PostsConverter> postsConverterProvider, Provider<GetPaywall> getPaywallProvider) {
    return new NetworkSearchPosts_Factory(searchApiProvider, postsConverterProvider, getPaywallProvider);
  }

  public static NetworkSearchPosts newInstance(Provider<SearchApi> searchApiProvider,
      PostsConverter postsConverter, GetPaywall getPaywall) {
    return new NetworkSearchPosts(searchApiProvider, postsConverter, getPaywall);
  }
}
