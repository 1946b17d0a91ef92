/*
 * Binds a PostsRepository into a Kotlin one-argument function, so single-post, posts-list and
 * account-wall results, or their errors, reach the matching repository handler.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.data.PostResponseDto;
import uk.co.valroro.feature.post.data.PostsResponseDto;

// Dispatches to one of the PostsRepository response and error handlers, selected by $id.
public final class PostsRepositoryFunction implements Function1 {
   public final int $id;
   public final PostsRepository repository;

   public PostsRepositoryFunction(PostsRepository repository, int id) {
      this.$id = id;
      this.repository = repository;
   }

   @Override
   public final Object invoke(Object value) {
      // Id 0 expects a PostResponseDto and ids 1 and 2 a PostsResponseDto. Id 3 and every id
      // outside 0 to 3 expect a Throwable. Every id outside 0 to 3, for example 4, goes to the
      // account wall error handler.
      switch(this.$id) {
      case 0:
         return PostsRepository.onPostResponse(this.repository, (PostResponseDto)value);
      case 1:
         return PostsRepository.onPostsResponse(this.repository, (PostsResponseDto)value);
      case 2:
         return PostsRepository.onAccountWallResponse(this.repository, (PostsResponseDto)value);
      case 3:
         return PostsRepository.onPostError(this.repository, (Throwable)value);
      default:
         return PostsRepository.onAccountWallError(this.repository, (Throwable)value);
      }
   }
}
