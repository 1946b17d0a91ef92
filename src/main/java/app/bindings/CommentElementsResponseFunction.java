/*
 * Combines a response page with a captured elements response; the key picks whether the page's
 * elements are appended or prepended, for top-level comments or for replies.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentsResponseDto;
import uk.co.valroro.feature.comment.domain.CommentsElementsResponse;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

/**
 * A wrapper to execute various static methods from {@link CommentsRepository}.
 */
public final class CommentElementsResponseFunction implements Function1 {
  public final int key;
  public final CommentsElementsResponse highlight;



  public CommentElementsResponseFunction(CommentsElementsResponse highlight, int key) {
    this.key = key;
    this.highlight = highlight;
  }

  @Override
  public final Object invoke(Object value) {
    int key = this.key;
    CommentsElementsResponse highlight = this.highlight;
    // The input is cast before the switch, so every key requires a CommentsResponseDto.
    CommentsResponseDto dto = (CommentsResponseDto) value;
    switch (key) {
      case 0:
        return CommentsRepository.appendElements(highlight, dto);
      case 1:
        return CommentsRepository.prependElements(highlight, dto);
      case 2:
        return CommentsRepository.appendReplyElements(highlight, dto);
      // Key 3 and all higher or negative keys prepend reply elements.
      default:
        return CommentsRepository.prependReplyElements(highlight, dto);
    }
  }
}
