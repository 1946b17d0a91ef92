/*
 * Supplies the nested view model's KeyModule constant through one shared factory instance.
 */
package uk.co.valroro.feature.search.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide, which is always true.
    return provide();
  }

  public static SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Stateless, so every call returns the same holder instance.
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    // Forwards to KeyModule, so the value has only one source.
    return SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first used, and JVM class initialization makes this
     * thread-safe without locking.
     */
    private static final SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }

    public static SubSearchArticlesFragment_SubSearchArticlesViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
