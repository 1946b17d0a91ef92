/*
 * Supplies the same ArticleVM class-name key for the key module's provide binding, paired with a
 * typed field that keeps the class referenced alongside the name.
 */
package uk.co.valroro.feature.article.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ArticleVM_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.article.ui.ArticleVM";

  @KeepFieldType
  static ArticleVM viewModel;
}
