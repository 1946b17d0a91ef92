/*
 * Adapts a CommentsResponseDto to one of two static CommentsRepository parse methods, adding the
 * repository, id string and index captured at construction.
 */
package app.bindings;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.comment.data.CommentsResponseDto;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

public final class CommentsResponseMapper implements Function1 {
   public final String id;
   public final int index;
   public final CommentsRepository repository;
   // Selects which repository callback invoke() forwards to.
   public final int classId;

   @Override
   public final Object invoke(Object value) {
      // The cast comes before the switch, so both routes reject any other argument type with
      // ClassCastException.
      CommentsResponseDto dto = (CommentsResponseDto) value;
      switch(this.classId) {
      case 0:
         return CommentsRepository.parseComments(this.repository, this.id, this.index, dto);
      // Every classId except 0 comes here; for example, 1 and 7 both call parseCommentsResponse.
      default:
         return CommentsRepository.parseCommentsResponse(this.repository, this.id, this.index, dto);
      }
   }

   public CommentsResponseMapper(CommentsRepository repository, String id, int index, int classId) {
      this.classId = classId;
      this.repository = repository;
      this.id = id;
      this.index = index;
   }
}
