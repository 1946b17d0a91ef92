/*
 * Fills a SubSearchGroupsFragment's navigation handler and error mapper from two providers held
 * since construction. Unlike the events fragment's injector, both fields are written by this
 * class's own static methods. Each static method assigns the field directly, so both fields must
 * stay visible to this package.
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
public final class SubSearchGroupsFragment_MembersInjector implements MembersInjector<SubSearchGroupsFragment> {
  private final Provider<INavigationHandler> navigationHandlerProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  public SubSearchGroupsFragment_MembersInjector(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    this.navigationHandlerProvider = navigationHandlerProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  public static MembersInjector<SubSearchGroupsFragment> create(
      Provider<INavigationHandler> navigationHandlerProvider,
      Provider<ErrorMapper> errorMapperProvider) {
    return new SubSearchGroupsFragment_MembersInjector(navigationHandlerProvider, errorMapperProvider);
  }

  // Asks each provider once per call and sets the navigation handler before the error mapper.
  @Override
  public void injectMembers(SubSearchGroupsFragment instance) {
    injectNavigationHandler(instance, navigationHandlerProvider.get());
    injectErrorMapper(instance, errorMapperProvider.get());
  }

  // Static so other injectors can reuse it; the annotation records which field this method writes.
  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchGroupsFragment.errorMapper")
  public static void injectErrorMapper(SubSearchGroupsFragment instance, ErrorMapper errorMapper) {
    instance.errorMapper = errorMapper;
  }

  @InjectedFieldSignature("uk.co.valroro.feature.search.ui.SubSearchGroupsFragment.navigationHandler")
  public static void injectNavigationHandler(SubSearchGroupsFragment instance,
      INavigationHandler navigationHandler) {
    instance.navigationHandler = navigationHandler;
  }
}
