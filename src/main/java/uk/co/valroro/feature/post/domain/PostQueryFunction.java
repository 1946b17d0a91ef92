/*
 * Carries a PostsRepositoryV2Impl and a query string into a Kotlin one-argument function, so a
 * fetch step can pass its result to the repository handler that needs that query.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.data.PostResponseDto;

public final class PostQueryFunction implements Function1 {
   public final String query;
   public final PostsRepositoryV2Impl impl;
   public final int $id;

   public PostQueryFunction(PostsRepositoryV2Impl impl, String query, int id) {
      this.$id = id;
      this.impl = impl;
      this.query = query;
   }

   @Override
   public final Object invoke(Object value) {
      // Id 0 takes the raw PostResponseDto and any other id an already converted Post. The id must
      // match the pipeline stage the function is plugged into.
      switch(this.$id) {
      case 0:
         return PostsRepositoryV2Impl.onFetchResponse(this.impl, this.query, (PostResponseDto)value);
      default:
         return PostsRepositoryV2Impl.onFetchedPost(this.impl, this.query, (Post)value);
      }
   }
}
