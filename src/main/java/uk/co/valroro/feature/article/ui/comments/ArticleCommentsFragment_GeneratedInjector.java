/*
 * Declares the method the fragment-scoped component implements to inject ArticleCommentsFragment;
 * Hilt_ArticleCommentsFragment.inject casts its component to this interface and calls it once.
 */
package uk.co.valroro.feature.article.ui.comments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleCommentsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticleCommentsFragment_GeneratedInjector {
  void injectArticleCommentsFragment(ArticleCommentsFragment fragment);
}
