/*
 * Declares the method the fragment-scoped component implements to inject
 * ArticleFragment.ArticleEntryPoint; Hilt_ArticleFragment_ArticleEntryPoint.inject casts its
 * component to this interface and calls it once.
 */
package uk.co.valroro.feature.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ArticleFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ArticleFragment_ArticleEntryPoint_GeneratedInjector {
  void injectArticleFragment_ArticleEntryPoint(ArticleFragment.ArticleEntryPoint entryPoint);
}
