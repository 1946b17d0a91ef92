/*
 * Fills ArticleFragment's two injected fields from providers given at construction. injectMembers
 * assigns the navigation handler as a resolved instance but stores the server URL as its Provider,
 * so the fragment reads the URL through that provider whenever it needs it rather than receiving
 * one fixed string.
 */
package uk.co.valroro.feature.article.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.lib.network.ServerUrl;

@QualifierMetadata
@DaggerGenerated
public final class ArticleFragment_MembersInjector implements MembersInjector<ArticleFragment> {
  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<String> serverUrlProvider;

  public ArticleFragment_MembersInjector(Provider<INavigationHandler> navigationHandlerProvider,
      Provider<String> serverUrlProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.serverUrlProvider = serverUrlProvider;
  }

  public static MembersInjector<ArticleFragment> create(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<String> serverUrlProvider) {
    return new ArticleFragment_MembersInjector(navigationHandlerProvider, serverUrlProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    // Passes the provider itself, not serverUrlProvider.get(), matching the Provider type of the
    // fragment's field.
    injectServerUrl(instance, serverUrlProvider);
  }

  @InjectedFieldSignature("uk.co.valroro.feature.article.ui.ArticleFragment.navigationHandler")
  public static void injectNavigationHandler(ArticleFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.article.ui.ArticleFragment.serverUrl")
  @ServerUrl
  public static void injectServerUrl(ArticleFragment instance, Provider<String> serverUrl) {
    instance.serverUrl = serverUrl;
  }
}
