/*
 * Adapts GetPosts' static response handlers to a Kotlin one-argument function, with the GetPosts
 * instance bound in and the handler picked by $id.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.data.PostsResponseDto;

// Dispatches to one of the GetPosts response handlers, selected by $id.
public final class GetPostsFunction implements Function1 {
   public final int $id;
   public final GetPosts posts;

   public GetPostsFunction(GetPosts posts, int id) {
      this.$id = id;
      this.posts = posts;
   }

   @Override
   public final Object invoke(Object value) {
      // The cast runs before the switch, so every id needs a PostsResponseDto value. Id 0 goes to
      // the paywall path and any other id to the metadata path.
      PostsResponseDto dto = (PostsResponseDto)value;
      switch(this.$id) {
      case 0:
         return GetPosts.loadWithPaywallResponse(this.posts, dto);
      default:
         return GetPosts.applyMetadataResponse(this.posts, dto);
      }
   }
}
