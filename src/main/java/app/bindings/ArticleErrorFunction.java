package app.bindings;

import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import uk.co.valroro.feature.article.ui.ArticleVM;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

/**
 * A function wrapper that holds two string arguments and delegates to static
 * helper methods in {@link ArticleVM} or {@link CommentsRepository} based on
 * the provided {@code key}.
 */
public final class ArticleErrorFunction implements Function1 {
  public final int key;
  public final String first;
  public final String second;


  public ArticleErrorFunction(String first, String second, int key) {
    this.key = key;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke(Object value) {
    // Key 0 expects a DateTime and passes it, with both strings, to the comments fetch. Every
    // other key expects a Throwable for one of the article error handlers.
    switch (key) {
      case 0:
        {
          DateTime time = (DateTime) value;
          return CommentsRepository.fetchSince(first, second, time);
        }
      case 1:
        {
          Throwable e = (Throwable) value;
          return ArticleVM.onLoadError(first, second, e);
        }
      // Key 2 and any key other than 0 and 1 are handled as an action error.
      default:
        {
          Throwable e = (Throwable) value;
          return ArticleVM.onActionError(first, second, e);
        }
    }

  }
}
