/*
 * Fills SearchFragment's navigationHandler field from a provider. It is built through create, and
 * then injectMembers or injectSearchFragment is called once for each fragment instance.
 */
package uk.co.valroro.feature.search.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.INavigationHandler;

@QualifierMetadata
@DaggerGenerated
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<INavigationHandler> navigationHandlerProvider;

  public SearchFragment_MembersInjector(Provider<INavigationHandler> navigationHandlerProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<INavigationHandler> navigationHandlerProvider) {
    return new SearchFragment_MembersInjector(navigationHandlerProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectSearchFragment(instance);
  }

  public void injectSearchFragment(SearchFragment instance) {
    // Calls the provider once per injected instance, so whether fragments share a handler depends
    // on how the handler is bound.
    injectNavigationHandler(instance, navigationHandlerProvider.get());
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SearchFragment.navigationHandler")
  public static void injectNavigationHandler(SearchFragment instance,
      INavigationHandler navigationHandler) {
    // Writes the field directly, so navigationHandler must stay visible within this package. The
    // annotation above records its fully qualified name.
    instance.navigationHandler = navigationHandler;
  }
}
