/*
 * Fills the two injected fields of a SubSearchEventsFragment from two providers held since
 * construction. The error mapper is written through SubSearchFragment_MembersInjector's static
 * method, not by this class. Only the navigation handler field is set here. Both fields are
 * assigned directly, so they must stay visible to this package.
 */
package uk.co.valroro.feature.search.ui;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.deeplink.INavigationHandler;
import uk.co.valroro.lib.error.ErrorMapper;

@SuppressWarnings({"unchecked", "rawtypes"})
@QualifierMetadata
@DaggerGenerated
public final class SubSearchEventsFragment_MembersInjector implements MembersInjector<SubSearchEventsFragment> {
  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<INavigationHandler> navigationHandlerProvider;

  public SubSearchEventsFragment_MembersInjector(Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider) {
    this.errorMapperProvider = errorMapperProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
  }

  public static MembersInjector<SubSearchEventsFragment> create(
      Provider<ErrorMapper> errorMapperProvider,
      Provider<INavigationHandler> navigationHandlerProvider) {
    return new SubSearchEventsFragment_MembersInjector(errorMapperProvider, navigationHandlerProvider);
  }

  // Takes one value from each provider per call and writes the error mapper before the navigation
  // handler.
  @Override
  public void injectMembers(SubSearchEventsFragment instance) {
    SubSearchFragment_MembersInjector.injectErrorMapper(instance, errorMapperProvider.get());
    injectNavigationHandler(instance, navigationHandlerProvider.get());
  }

  // Static so other injectors can reuse it; the annotation records which field it writes.
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchEventsFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchEventsFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }
}
