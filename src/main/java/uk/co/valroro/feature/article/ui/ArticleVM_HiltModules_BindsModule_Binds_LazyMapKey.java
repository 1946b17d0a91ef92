/*
 * Holds ArticleVM's fully qualified class name as the string key for its view-model map binding,
 * with a typed field keeping the class referenced beside the name.
 */
package uk.co.valroro.feature.article.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ArticleVM_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.article.ui.ArticleVM";

  @KeepFieldType
  static ArticleVM viewModel;
}
