/*
 * Binds a PostsResponseDto into a Kotlin one-argument function that merges it with likes, votes or
 * a list, as picked by $id.
 */
package uk.co.valroro.feature.post.domain;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.like.data.LikesResponseDto;
import uk.co.valroro.feature.post.data.PostsResponseDto;
import uk.co.valroro.feature.post.data.VotesResponseDto;

public final class PostsResponseFunction implements Function1 {
   public final int $id;
   public final PostsResponseDto dto;

   public PostsResponseFunction(PostsResponseDto dto, int id) {
      this.$id = id;
      this.dto = dto;
   }

   @Override
   public final Object invoke(Object value) {
      // Id 0 expects a LikesResponseDto and id 1 a VotesResponseDto, both merged by
      // PostsRepository. Every other id treats the value as a raw List for WallPostsSetMetadata.
      switch(this.$id) {
      case 0:
         return PostsRepository.combinePostsWithLikes(this.dto, (LikesResponseDto)value);
      case 1:
         return PostsRepository.combinePostsWithVotes(this.dto, (VotesResponseDto)value);
      default:
         return WallPostsSetMetadata.combinePostsWithList(this.dto, (List)value);
      }
   }
}
