/*
 * Fills ArticleCommentsFragment's navigation handler and button navigation fields from providers
 * given at construction. injectMembers resolves each provider once per call and hands the values
 * to the static setters, which can also be called on their own to set a single field.
 */
package uk.co.valroro.feature.article.ui.comments;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.ButtonNavigation;
import uk.co.valroro.feature.deeplink.INavigationHandler;

@QualifierMetadata
@DaggerGenerated
public final class ArticleCommentsFragment_MembersInjector implements MembersInjector<ArticleCommentsFragment> {
  /**
   * Held as providers so each injectMembers call fetches its instances then; whether they are new
   * or shared depends on the binding's scope.
   */
  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<ButtonNavigation> buttonNavigationProvider;

  public ArticleCommentsFragment_MembersInjector(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<ButtonNavigation> buttonNavigationProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.buttonNavigationProvider = buttonNavigationProvider;
  }

  public static MembersInjector<ArticleCommentsFragment> create(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<ButtonNavigation> buttonNavigationProvider) {
    return new ArticleCommentsFragment_MembersInjector(navigationHandlerProvider, buttonNavigationProvider);
  }

  @Override
  public void injectMembers(ArticleCommentsFragment instance) {
    // Values are resolved in order during injection, so if the first provider throws, the button
    // navigation field stays unset.
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectButtonNavigation(instance, buttonNavigationProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment.navigationHandler")
  public static void injectNavigationHandler(ArticleCommentsFragment instance,
      INavigationHandler navigationHandler) {
    // Writes the field directly, so the field must stay accessible from this package.
    instance.navigationHandler = navigationHandler;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.article.ui.comments.ArticleCommentsFragment.buttonNavigation")
  public static void injectButtonNavigation(ArticleCommentsFragment instance,
      ButtonNavigation buttonNavigation) {
    instance.buttonNavigation = buttonNavigation;
  }
}
