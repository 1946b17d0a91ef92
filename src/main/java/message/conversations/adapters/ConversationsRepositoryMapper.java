/*
 * Adapts a ConversationsRepository to a Kotlin Function1, so its static handlers can be passed
 * wherever a one-argument callback is needed. invoke() casts the argument to the type the selected
 * handler takes and calls that handler with the captured repository. There are twenty-four routes:
 * cases 0 to 22 plus a default.
 */
package message.conversations.adapters;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.message.data.ConversationResponseDto;
import uk.co.valroro.feature.message.data.ConversationsDto;
import uk.co.valroro.feature.message.data.ConversationsRepository;
import uk.co.valroro.feature.message.data.FriendsListResponseDto;
import uk.co.valroro.feature.message.data.MessagesResponseDto;
import uk.co.valroro.feature.message.data.RequestsResponseDto;

public final class ConversationsRepositoryMapper implements Function1 {
   public final ConversationsRepository repository;
   // Selects which repository callback invoke() forwards to.
   public final int classId;

   @Override
   public final Object invoke(Object value) {
      // Each branch does its own cast, so a wrong argument type throws ClassCastException only for
      // the route chosen. A null argument passes every cast and reaches the handler.
      switch(this.classId) {
      case 0:
         // Cases 0 and 2 both take a MessagesResponseDto, but each calls a different handler.
         return ConversationsRepository.handleMessagesResponse(this.repository, (MessagesResponseDto)value);
      case 1:
         // Cases 1, 13 and 19 take a Disposable; which of them runs depends only on classId.
         return ConversationsRepository.handleSubscribe(this.repository, (Disposable)value);
      case 2:
         return ConversationsRepository.handleMessagesPage(this.repository, (MessagesResponseDto)value);
      case 3:
         // Cases 3, 6, 10, 12, 15, 17 and 22 all take a Throwable, each routing to a different
         // handler.
         return ConversationsRepository.handleError(this.repository, (Throwable)value);
      case 4:
         return ConversationsRepository.handlePair(this.repository, (Pair)value);
      case 5:
         // Cases 5, 16 and 21 take a FriendsListResponseDto.
         return ConversationsRepository.handleFriendsList(this.repository, (FriendsListResponseDto)value);
      case 6:
         return ConversationsRepository.handleLoadError(this.repository, (Throwable)value);
      case 7:
         return ConversationsRepository.handleList(this.repository, (List)value);
      case 8:
         return ConversationsRepository.handleConversationResponse(this.repository, (ConversationResponseDto)value);
      case 9:
         return ConversationsRepository.handleRequestsResponse(this.repository, (RequestsResponseDto)value);
      case 10:
         return ConversationsRepository.handleRequestsError(this.repository, (Throwable)value);
      case 11:
         // Case 11 needs an ArrayList specifically, while cases 7 and 18 accept any List.
         return ConversationsRepository.handleItems(this.repository, (ArrayList)value);
      case 12:
         return ConversationsRepository.handleConversationError(this.repository, (Throwable)value);
      case 13:
         return ConversationsRepository.handleLoadSubscribe(this.repository, (Disposable)value);
      case 14:
         return ConversationsRepository.handleConversations(this.repository, (ConversationsDto)value);
      case 15:
         return ConversationsRepository.handleConversationsError(this.repository, (Throwable)value);
      case 16:
         return ConversationsRepository.handleFriendsPage(this.repository, (FriendsListResponseDto)value);
      case 17:
         return ConversationsRepository.handleFriendsError(this.repository, (Throwable)value);
      case 18:
         return ConversationsRepository.handleListUpdate(this.repository, (List)value);
      case 19:
         return ConversationsRepository.handleRefreshSubscribe(this.repository, (Disposable)value);
      case 20:
         return ConversationsRepository.handlePairUpdate(this.repository, (Pair)value);
      case 21:
         return ConversationsRepository.handleFriendsUpdate(this.repository, (FriendsListResponseDto)value);
      case 22:
         return ConversationsRepository.handleUpdateError(this.repository, (Throwable)value);
      // classId 23 and any other unlisted value, including negatives, reach handlePairResult,
      // which expects a kotlin Pair, as cases 4 and 20 do.
      default:
         return ConversationsRepository.handlePairResult(this.repository, (Pair)value);
      }
   }

   /**
    * classId is stored without a range check; an out-of-range value selects the default route.
    */
   public ConversationsRepositoryMapper(ConversationsRepository repository, int classId) {
      this.classId = classId;
      this.repository = repository;
   }
}
