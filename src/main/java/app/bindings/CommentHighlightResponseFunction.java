/*
 * Maps one comments response page against a captured highlight; the key selects the mapper,
 * covering first, next, previous and around pages for both top-level comments and replies.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentsResponseDto;
import uk.co.valroro.feature.comment.domain.CommentHighlight;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

/**
 * A wrapper to execute various static methods from {@link CommentsRepository}.
 */
public final class CommentHighlightResponseFunction implements Function1 {
  public final int key;
  public final CommentHighlight highlight;



  public CommentHighlightResponseFunction(CommentHighlight highlight, int key) {
    this.key = key;
    this.highlight = highlight;
  }

  @Override
  public final Object invoke(Object value) {
    int key = this.key;
    CommentHighlight highlight = this.highlight;
    // Cast once ahead of the switch, so each key expects a CommentsResponseDto as input.
    CommentsResponseDto dto = (CommentsResponseDto) value;
    // Keys 0 to 2 and 6 map top-level comment pages; keys 3 to 5 map the matching reply pages.
    switch (key) {
      case 0:
        return CommentsRepository.mapFirstPage(highlight, dto);
      case 1:
        return CommentsRepository.mapNextPage(highlight, dto);
      case 2:
        return CommentsRepository.mapPreviousPage(highlight, dto);
      case 3:
        return CommentsRepository.mapRepliesFirstPage(highlight, dto);
      case 4:
        return CommentsRepository.mapRepliesNextPage(highlight, dto);
      case 5:
        return CommentsRepository.mapRepliesPreviousPage(highlight, dto);
      case 6:
        return CommentsRepository.mapAroundPage(highlight, dto);
      // Key 7 and every unlisted key map the replies page around the highlight.
      default:
        return CommentsRepository.mapRepliesAroundPage(highlight, dto);
    }
  }
}
