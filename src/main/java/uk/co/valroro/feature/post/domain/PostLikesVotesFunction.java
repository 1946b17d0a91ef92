/*
 * Binds one PostDto into a Kotlin one-argument function that merges it, through PostsRepository,
 * with a likes or a votes response chosen by $id.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.like.data.LikesResponseDto;
import uk.co.valroro.feature.post.data.PostDto;
import uk.co.valroro.feature.post.data.VotesResponseDto;

public final class PostLikesVotesFunction implements Function1 {
   public final int $id;
   public final PostDto dto;

   public PostLikesVotesFunction(PostDto dto, int id) {
      this.$id = id;
      this.dto = dto;
   }

   @Override
   public final Object invoke(Object value) {
      // Id 0 expects a LikesResponseDto. Every other id casts the value to VotesResponseDto, so
      // the wrong response type throws ClassCastException.
      switch(this.$id) {
      case 0:
         return PostsRepository.combinePostWithLikes(this.dto, (LikesResponseDto)value);
      default:
         return PostsRepository.combinePostWithVotes(this.dto, (VotesResponseDto)value);
      }
   }
}
