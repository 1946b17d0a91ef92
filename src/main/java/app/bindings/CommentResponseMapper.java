/*
 * Turns a CommentResponseDto into the result of one of three static CommentsRepository parse
 * methods, passing along the repository and flag captured at construction.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentResponseDto;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

public final class CommentResponseMapper implements Function1 {
   public final CommentsRepository repository;
   public final boolean flag;
   // Selects which repository callback invoke() forwards to.
   public final int classId;

   @Override
   public final Object invoke(Object value) {
      // The cast runs before the switch, so an argument of any other type throws
      // ClassCastException whatever classId holds.
      CommentResponseDto dto = (CommentResponseDto) value;
      switch(this.classId) {
      case 0:
         return CommentsRepository.parseComment(this.repository, this.flag, dto);
      case 1:
         return CommentsRepository.parseCommentResponse(this.repository, this.flag, dto);
      // Any classId other than 0 or 1 lands here; for example, 2 and 9 both call parseCommentDto.
      default:
         return CommentsRepository.parseCommentDto(this.repository, this.flag, dto);
      }
   }

   public CommentResponseMapper(CommentsRepository repository, boolean flag, int classId) {
      this.classId = classId;
      this.repository = repository;
      this.flag = flag;
   }
}
