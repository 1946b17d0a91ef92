/*
 * Pairs a repository with one of ten static helpers chosen by key, so the pair can be invoked
 * later as a one-argument function. Fetch cases take a highlight, cache cases take a response DTO,
 * and one case handles a report response.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentResponseDto;
import uk.co.valroro.feature.comment.data.CommentsResponseDto;
import uk.co.valroro.feature.comment.data.ReportCommentResponseDto;
import uk.co.valroro.feature.comment.domain.CommentHighlight;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

/**
 * A wrapper to execute various static methods from {@link CommentsRepository}.
 */
public final class CommentRepositoryDispatchFunction implements Function1 {
  public final int key;
  public final CommentsRepository repository;



  public CommentRepositoryDispatchFunction(CommentsRepository repository, int key) {
    this.key = key;
    this.repository = repository;
  }

  @Override
  public final Object invoke(Object value) {
    int key = this.key;
    CommentsRepository repository = this.repository;
    // The input is cast inside each case: keys 0, 1, 3, 5 and 8 need a CommentHighlight; 4, 7 and
    // every key from 9 up or below 0 need a CommentsResponseDto; 6 needs a CommentResponseDto; and
    // 2 needs a ReportCommentResponseDto.
    switch (key) {
      case 0:
        return CommentsRepository.fetchFirstPage(repository, (CommentHighlight) value);
      case 1:
        return CommentsRepository.fetchNextPage(repository, (CommentHighlight) value);
      case 2:
        return CommentsRepository.handleReport(repository, (ReportCommentResponseDto) value);
      case 3:
        return CommentsRepository.fetchPreviousPage(repository, (CommentHighlight) value);
      case 4:
        return CommentsRepository.cacheFirstPage(repository, (CommentsResponseDto) value);
      case 5:
        return CommentsRepository.fetchReplies(repository, (CommentHighlight) value);
      case 6:
        return CommentsRepository.cacheComment(repository, (CommentResponseDto) value);
      case 7:
        return CommentsRepository.cacheNextPage(repository, (CommentsResponseDto) value);
      case 8:
        return CommentsRepository.fetchNextReplies(repository, (CommentHighlight) value);
      // Unlisted keys, negatives included, cache the previous page.
      default:
        return CommentsRepository.cachePreviousPage(repository, (CommentsResponseDto) value);
    }
  }
}
