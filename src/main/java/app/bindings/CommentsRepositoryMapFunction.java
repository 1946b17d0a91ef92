/*
 * Wraps a Kotlin Function1 as an RxJava Function, so it can be handed to Rx operators that take a
 * Function. apply() routes each value to one of thirty static CommentsRepository helpers, chosen
 * by classId: cases 0 to 28 plus a default. Each route casts the stored function to the concrete
 * type its helper takes and passes the value on as a plain Object.
 */
package app.bindings;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import app.callbacks.BoundDispatchFunction;
import app.callbacks.StaticDispatchFunction;
import app.callbacks2.ValueDispatcher;
import uk.co.valroro.feature.comment.domain.CommentsRepository;

public final class CommentsRepositoryMapFunction implements Function {
   /**
    * Declared as the general Function1 type, but its runtime class must match the cast in the
    * branch classId selects, or apply() throws ClassCastException.
    */
   public final Function1 function;

   // Selects which repository callback apply() forwards to.
   public final int classId;

   /**
    * classId is not range-checked here; any value outside 0 to 28 reaches the default branch of
    * apply().
    */
   public CommentsRepositoryMapFunction(Function1 function, int classId) {
      this.classId = classId;
      this.function = function;
   }

   @Override
   public final Object apply(Object value) {
      // Only the stored function is cast in each branch; the value argument stays an Object, so
      // this method places no constraint on what the stream emits.
      switch(this.classId) {
      case 0:
         // Cases 0 and 2 expect a CommentsTransformer.
         return CommentsRepository.transformComment((CommentsTransformer) this.function, value);
      case 1:
         return CommentsRepository.handleComment((CommentsHandler) this.function, value);
      case 2:
         return CommentsRepository.transformCommentList((CommentsTransformer) this.function, value);
      case 3:
         // Cases 3, 8, 9, 11 and 17 expect a CommentsConverter, each calling a different helper.
         return CommentsRepository.convertComment((CommentsConverter) this.function, value);
      case 4:
         // Cases 4, 5, 10, 13, 18, 20, 21, 22 and 26 expect a CommentsMapper, each calling a
         // different helper.
         return CommentsRepository.mapComment((CommentsMapper) this.function, value);
      case 5:
         return CommentsRepository.mapCommentList((CommentsMapper) this.function, value);
      case 6:
         // Cases 6, 7, 23, 24 and 28 expect function types imported from the callbacks packages
         // rather than types declared alongside this class.
         return CommentsRepository.dispatchBound((BoundDispatchFunction) this.function, value);
      case 7:
         return CommentsRepository.dispatchValue((ValueDispatcher) this.function, value);
      case 8:
         return CommentsRepository.convertCommentList((CommentsConverter) this.function, value);
      case 9:
         return CommentsRepository.convertCommentPage((CommentsConverter) this.function, value);
      case 10:
         return CommentsRepository.mapCommentPage((CommentsMapper) this.function, value);
      case 11:
         return CommentsRepository.convertCommentResult((CommentsConverter) this.function, value);
      case 12:
         // Cases 12, 16 and 25 expect a CommentResponseMapper, the Function1 adapter in this
         // package that wraps a repository and a flag.
         return CommentsRepository.mapCommentResponse((CommentResponseMapper) this.function, value);
      case 13:
         return CommentsRepository.mapCommentResult((CommentsMapper) this.function, value);
      case 14:
         // Cases 14 and 19 expect a CommentsResponseMapper, which carries an id and index in
         // addition to the repository.
         return CommentsRepository.mapCommentsResponse((CommentsResponseMapper) this.function, value);
      case 15:
         return CommentsRepository.selectComment((CommentsSelector) this.function, value);
      case 16:
         return CommentsRepository.mapCommentResponseResult((CommentResponseMapper) this.function, value);
      case 17:
         return CommentsRepository.convertCommentItem((CommentsConverter) this.function, value);
      case 18:
         return CommentsRepository.mapCommentItem((CommentsMapper) this.function, value);
      case 19:
         return CommentsRepository.mapCommentsResponseResult((CommentsResponseMapper) this.function, value);
      case 20:
         return CommentsRepository.mapCommentValue((CommentsMapper) this.function, value);
      case 21:
         return CommentsRepository.mapCommentData((CommentsMapper) this.function, value);
      case 22:
         return CommentsRepository.mapCommentEntry((CommentsMapper) this.function, value);
      case 23:
         return CommentsRepository.dispatchValueResult((ValueDispatcher) this.function, value);
      case 24:
         return CommentsRepository.dispatchStatic((StaticDispatchFunction) this.function, value);
      case 25:
         return CommentsRepository.mapCommentResponseItem((CommentResponseMapper) this.function, value);
      case 26:
         return CommentsRepository.mapCommentRecord((CommentsMapper) this.function, value);
      case 27:
         return CommentsRepository.projectComment((CommentsProjector) this.function, value);
      case 28:
         return CommentsRepository.dispatchStaticResult((StaticDispatchFunction) this.function, value);
      // Reached for classId 29 and for any other unlisted value such as -1 or 100, and, like case
      // 15, expects a CommentsSelector.
      default:
         return CommentsRepository.selectCommentResult((CommentsSelector) this.function, value);
      }
   }
}
