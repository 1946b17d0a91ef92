/*
 * Binds the repository, an original PostDto and its Paywall into a Kotlin one-argument function.
 * $id decides whether it receives a reloaded PostDto or a converted Post.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.post.data.PostDto;

public final class PostRefreshFunction implements Function1 {
   public final PostsRepository repository;
   public final PostDto dto;
   public final Paywall paywall;
   public final int $id;

   public PostRefreshFunction(PostsRepository repository, PostDto dto, Paywall paywall, int id) {
      this.$id = id;
      this.repository = repository;
      this.dto = dto;
      this.paywall = paywall;
   }

   @Override
   public final Object invoke(Object value) {
      // Both branches pass the bound dto and paywall along with the incoming value. Id 0 expects a
      // PostDto and any other id a Post; a mismatch throws ClassCastException.
      switch(this.$id) {
      case 0:
         return PostsRepository.onPostRefreshed(this.repository, this.dto, this.paywall, (PostDto)value);
      default:
         return PostsRepository.onPostConverted(this.repository, this.dto, this.paywall, (Post)value);
      }
   }
}
