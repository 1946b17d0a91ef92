/*
 * Carries a repository and a comment id into a one-argument function. The key decides whether the
 * input highlight loads highlighted, newer or older comments or highlighted replies, or whether a
 * returned comment DTO is stored as a comment or as a reply.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentResponseDto;
import uk.co.valroro.feature.comment.domain.CommentHighlight;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

/**
 * A generic container to handle different logic blocks for comment repository operations. Uses a switch on the {@code
 * key} to delegate the call to different {@link CommentsRepository} static methods.
 */
public final class CommentRepositoryFunction implements Function1 {
  public final int key;
  public final CommentsRepository repository;
  public final String commentId;



  public CommentRepositoryFunction(CommentsRepository repository, String commentId, int key) {
    this.key = key;
    this.repository = repository;
    this.commentId = commentId;
  }

  @Override
  public final Object invoke(Object value) {
    // Keys 0, 1, 2 and 4 expect a CommentHighlight; key 3 and every unlisted key expect a
    // CommentResponseDto, so the key has to match what the caller passes in.
    switch (key) {
      case 0:
        {
          CommentHighlight highlight = (CommentHighlight) value;
          return CommentsRepository.loadHighlightedComments(repository, commentId, highlight);
        }
      case 1:
        {
          CommentHighlight highlight = (CommentHighlight) value;
          return CommentsRepository.loadHighlightedReplies(repository, commentId, highlight);
        }
      case 2:
        {
          CommentHighlight highlight = (CommentHighlight) value;
          return CommentsRepository.loadNewerComments(repository, commentId, highlight);
        }
      case 3:
        {
          CommentResponseDto dto = (CommentResponseDto) value;
          return CommentsRepository.storeComment(repository, commentId, dto);
        }
      case 4:
        {
          CommentHighlight highlight = (CommentHighlight) value;
          return CommentsRepository.loadOlderComments(repository, commentId, highlight);
        }
      // Any key above 4 or below 0 stores the DTO as a reply under commentId.
      default:
        {
          CommentResponseDto dto = (CommentResponseDto) value;
          return CommentsRepository.storeReply(repository, commentId, dto);
        }
    }
  }
}
