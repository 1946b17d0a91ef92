/*
 * Builds SubSearchArticlesFragment's nested SubSearchArticlesViewModel from four providers: the
 * application, the article page-element factory, the network article search and the saved-state
 * handle. get resolves them in that order and passes them to newInstance, which calls the view
 * model's constructor. Because no instance is kept, each get yields a new view model.
 */
package uk.co.valroro.feature.search.ui;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.search.data.NetworkSearchArticles;
import uk.co.valroro.feature.search.ui.component.ArticlePageElementFactory;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class SubSearchArticlesFragment_SubSearchArticlesViewModel_Factory implements Factory<SubSearchArticlesFragment.SubSearchArticlesViewModel> {
  /**
   * The field order matches the constructor, the arguments in get and the parameters of
   * newInstance. All four types are distinct, so an order mismatch fails to compile.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider;

  private final Provider<NetworkSearchArticles> networkSearchArticlesProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SubSearchArticlesFragment_SubSearchArticlesViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider,
      Provider<NetworkSearchArticles> networkSearchArticlesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.applicationProvider = applicationProvider;
    this.articlePageElementFactoryProvider = articlePageElementFactoryProvider;
    this.networkSearchArticlesProvider = networkSearchArticlesProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SubSearchArticlesFragment.SubSearchArticlesViewModel get() {
    // Four provider calls and then one constructor call per get. If any provider throws, the calls
    // after it do not run and no view model is returned.
    return newInstance(applicationProvider.get(), articlePageElementFactoryProvider.get(), networkSearchArticlesProvider.get(), savedStateHandleProvider.get());
  }

  public static SubSearchArticlesFragment_SubSearchArticlesViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<ArticlePageElementFactory.Factory> articlePageElementFactoryProvider,
      Provider<NetworkSearchArticles> networkSearchArticlesProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Allocates a new factory on each call. Only the providers are stored, and none is read until
    // get.
    return new SubSearchArticlesFragment_SubSearchArticlesViewModel_Factory(applicationProvider, articlePageElementFactoryProvider, networkSearchArticlesProvider, savedStateHandleProvider);
  }

  public static SubSearchArticlesFragment.SubSearchArticlesViewModel newInstance(
      Application application, ArticlePageElementFactory.Factory articlePageElementFactory,
      NetworkSearchArticles networkSearchArticles, SavedStateHandle savedStateHandle) {
    // The view model is a nested class of the fragment, so this constructor has to be reachable
    // from this package.
    return new SubSearchArticlesFragment.SubSearchArticlesViewModel(application, articlePageElementFactory, networkSearchArticles, savedStateHandle);
  }
}
