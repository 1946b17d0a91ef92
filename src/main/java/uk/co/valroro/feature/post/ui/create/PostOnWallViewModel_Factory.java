/*
 * Builds PostOnWallViewModel instances for dependency injection from sixteen dependencies. The
 * constructor and create() only store one Provider per dependency and resolve nothing. get() calls
 * each provider once and passes the results to newInstance, which calls the PostOnWallViewModel
 * constructor. Because get() resolves every provider on each call, each call yields a new view
 * model built from whatever the providers return at that moment.
 */
package uk.co.valroro.feature.post.ui.create;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import uk.co.valroro.feature.account.domain.ObserveAccount;
import uk.co.valroro.feature.configuration.domain.GetAppLimits;
import uk.co.valroro.feature.configuration.domain.GetConfiguration;
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;
import uk.co.valroro.feature.paywall.domain.GetPaywall;
import uk.co.valroro.feature.post.data.CreatePost;
import uk.co.valroro.feature.post.data.EditPost;
import uk.co.valroro.feature.post.domain.CreatePostOptions;
import uk.co.valroro.feature.post.domain.PostsRepository;
import uk.co.valroro.feature.upload.domain.BatchFileUpload;
import uk.co.valroro.feature.upload.domain.UploadFile;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostOnWallViewModel_Factory implements Factory<PostOnWallViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * In androidx a SavedStateHandle belongs to a single view model, so this provider has to yield
   * the handle for the view model now being created.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<PostsRepository> postsRepositoryProvider;

  private final Provider<CreatePost> createPostProvider;

  /**
   * OnPostCreate_Factory in this package also builds OnPostCreate objects from six providers of
   * its own; this factory only asks for the finished object.
   */
  private final Provider<OnPostCreate> onPostCreateProvider;

  private final Provider<EditPost> editPostProvider;

  private final Provider<OnPostEdit> onPostEditProvider;

  private final Provider<BatchFileUpload> batchFileUploadProvider;

  private final Provider<UploadFile.Factory> uploadFileFactoryProvider;

  private final Provider<CreatePostOptions.Factory> createPostOptionsFactoryProvider;

  private final Provider<ObserveAccountGroups> observeAccountGroupsProvider;

  private final Provider<PostCogwheel> postCogwheelProvider;

  private final Provider<ObserveAccount> observeAccountProvider;

  private final Provider<GetConfiguration> getConfigurationProvider;

  private final Provider<GetAppLimits> getAppLimitsProvider;

  /**
   * OnPostCreate_Factory takes a GetPaywall provider as well, and each factory resolves its own,
   * so whether the view model and its OnPostCreate share one GetPaywall depends on how that
   * provider is bound.
   */
  private final Provider<GetPaywall> getPaywallProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() runs, so creating the factory
   * never creates a view model or any of its dependencies.
   */
  public PostOnWallViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PostsRepository> postsRepositoryProvider, Provider<CreatePost> createPostProvider,
      Provider<OnPostCreate> onPostCreateProvider, Provider<EditPost> editPostProvider,
      Provider<OnPostEdit> onPostEditProvider, Provider<BatchFileUpload> batchFileUploadProvider,
      Provider<UploadFile.Factory> uploadFileFactoryProvider,
      Provider<CreatePostOptions.Factory> createPostOptionsFactoryProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider,
      Provider<PostCogwheel> postCogwheelProvider, Provider<ObserveAccount> observeAccountProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<GetAppLimits> getAppLimitsProvider, Provider<GetPaywall> getPaywallProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.postsRepositoryProvider = postsRepositoryProvider;
    this.createPostProvider = createPostProvider;
    this.onPostCreateProvider = onPostCreateProvider;
    this.editPostProvider = editPostProvider;
    this.onPostEditProvider = onPostEditProvider;
    this.batchFileUploadProvider = batchFileUploadProvider;
    this.uploadFileFactoryProvider = uploadFileFactoryProvider;
    this.createPostOptionsFactoryProvider = createPostOptionsFactoryProvider;
    this.observeAccountGroupsProvider = observeAccountGroupsProvider;
    this.postCogwheelProvider = postCogwheelProvider;
    this.observeAccountProvider = observeAccountProvider;
    this.getConfigurationProvider = getConfigurationProvider;
    this.getAppLimitsProvider = getAppLimitsProvider;
    this.getPaywallProvider = getPaywallProvider;
  }

  @Override
  public PostOnWallViewModel get() {
    // Resolves all sixteen providers in the order of newInstance's parameters, each exactly once
    // per call; if any provider throws, construction stops before the view model exists.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), postsRepositoryProvider.get(), createPostProvider.get(), onPostCreateProvider.get(), editPostProvider.get(), onPostEditProvider.get(), batchFileUploadProvider.get(), uploadFileFactoryProvider.get(), createPostOptionsFactoryProvider.get(), observeAccountGroupsProvider.get(), postCogwheelProvider.get(), observeAccountProvider.get(), getConfigurationProvider.get(), getAppLimitsProvider.get(), getPaywallProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it takes the same sixteen providers in the
   * same order and returns a factory that has resolved none of them.
   */
  public static PostOnWallViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<PostsRepository> postsRepositoryProvider, Provider<CreatePost> createPostProvider,
      Provider<OnPostCreate> onPostCreateProvider, Provider<EditPost> editPostProvider,
      Provider<OnPostEdit> onPostEditProvider, Provider<BatchFileUpload> batchFileUploadProvider,
      Provider<UploadFile.Factory> uploadFileFactoryProvider,
      Provider<CreatePostOptions.Factory> createPostOptionsFactoryProvider,
      Provider<ObserveAccountGroups> observeAccountGroupsProvider,
      Provider<PostCogwheel> postCogwheelProvider, Provider<ObserveAccount> observeAccountProvider,
      Provider<GetConfiguration> getConfigurationProvider,
      Provider<GetAppLimits> getAppLimitsProvider, Provider<GetPaywall> getPaywallProvider) {
    return new PostOnWallViewModel_Factory(applicationProvider, savedStateHandleProvider, postsRepositoryProvider, createPostProvider, onPostCreateProvider, editPostProvider, onPostEditProvider, batchFileUploadProvider, uploadFileFactoryProvider, createPostOptionsFactoryProvider, observeAccountGroupsProvider, postCogwheelProvider, observeAccountProvider, getConfigurationProvider, getAppLimitsProvider, getPaywallProvider);
  }

  /**
   * Static so a view model can be built from dependencies that are already resolved, without
   * providers; get() goes through it so both paths construct the view model the same way.
   */
  public static PostOnWallViewModel newInstance(Application application, SavedStateHandle savedStateHandle,
      PostsRepository postsRepository, CreatePost createPost, OnPostCreate onPostCreate,
      EditPost editPost, OnPostEdit onPostEdit, BatchFileUpload batchFileUpload,
      UploadFile.Factory uploadFileFactory, CreatePostOptions.Factory createPostOptionsFactory,
      ObserveAccountGroups observeAccountGroups, PostCogwheel postCogwheel,
      ObserveAccount observeAccount, GetConfiguration getConfiguration,
      GetAppLimits getAppLimits, GetPaywall getPaywall) {
    return new PostOnWallViewModel(application, savedStateHandle, postsRepository, createPost, onPostCreate, editPost, onPostEdit, batchFileUpload, uploadFileFactory, createPostOptionsFactory, observeAccountGroups, postCogwheel, observeAccount, getConfiguration, getAppLimits, getPaywall);
  }
}
