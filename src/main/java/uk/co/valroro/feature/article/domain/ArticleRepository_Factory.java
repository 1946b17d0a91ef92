/*
 * Builds ArticleRepository instances from three providers held by the factory. get resolves the
 * paywall and converter providers on each call. The Retrofit provider is passed through
 * unresolved, so the repository decides when to obtain a Retrofit instance.
 */
package uk.co.valroro.feature.article.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

import uk.co.valroro.feature.article.data.ArticleConverter;
import uk.co.valroro.feature.paywall.domain.GetPaywall;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ArticleRepository_Factory implements Factory<ArticleRepository> {
  private final Provider<Retrofit> retrofit;

  private final Provider<GetPaywall> paywall;

  private final Provider<ArticleConverter> converter;

  public ArticleRepository_Factory(Provider<Retrofit> retrofit,
      Provider<GetPaywall> paywall, Provider<ArticleConverter> converter) {
    this.retrofit = retrofit;
    this.paywall = paywall;
    this.converter = converter;
  }

  @Override
  public ArticleRepository get() {
    // Each call yields a new repository with freshly obtained paywall and converter values;
    // nothing is cached here.
    return newInstance(retrofit, paywall.get(), converter.get());
  }

  public static ArticleRepository_Factory create(Provider<Retrofit> retrofit,
      Provider<GetPaywall> paywall, Provider<ArticleConverter> converter) {
    return new ArticleRepository_Factory(retrofit, paywall, converter);
  }

  /**
   * Static, so callers that already hold the resolved values can build a repository without a
   * factory instance.
   */
  public static ArticleRepository newInstance(Provider<Retrofit> retrofit, GetPaywall paywall,
      ArticleConverter converter) {
    return new ArticleRepository(retrofit, paywall, converter);
  }
}
