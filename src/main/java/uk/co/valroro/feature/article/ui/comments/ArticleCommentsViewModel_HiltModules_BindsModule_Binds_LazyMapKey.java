/*
 * Holds ArticleCommentsViewModel's fully qualified name as the string key for its view-model map
 * binding, with a typed field keeping the class referenced beside the name.
 */
package uk.co.valroro.feature.article.ui.comments;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class ArticleCommentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "uk.co.valroro.feature.article.ui.comments.ArticleCommentsViewModel";

  @KeepFieldType
  static ArticleCommentsViewModel viewModel;
}
