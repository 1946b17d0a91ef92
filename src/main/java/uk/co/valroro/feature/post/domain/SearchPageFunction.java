/*
 * Packs an int, a receiver and one more object into a Kotlin one-argument function. The real types
 * of these fields depend on $id and are checked only by the casts in invoke.
 */
package uk.co.valroro.feature.post.domain;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.list.EndlessList;
import uk.co.valroro.disciple.core.kernel.list.EndlessListManagerImpl;
import uk.co.valroro.feature.paywall.domain.Paywall;
import uk.co.valroro.feature.search.data.NetworkSearchArticles;
import uk.co.valroro.feature.search.data.NetworkSearchFolders;

// Shared by the posts list paging (id 0) and the article (id 1) and folder searches.
public final class SearchPageFunction implements Function1 {
   public final int $id;
   public final int second;
   public final Object receiver;
   public final Object query;

   /**
    * Always sets $id to 0. Despite the field's name, the PostsRepository is stored in query, and
    * second is handed to the page handler together with the loaded EndlessList.
    */
   public SearchPageFunction(int second, EndlessListManagerImpl receiver, PostsRepository query) {
      this.$id = 0;
      this.second = second;
      this.receiver = receiver;
      this.query = query;
   }

   /**
    * Meant for any id other than 0, with a String query. Id 0 here would cast that String to
    * PostsRepository and throw, so paging instances come from the other constructor.
    */
   public SearchPageFunction(String query, int second, int id, Object receiver) {
      this.$id = id;
      this.receiver = receiver;
      this.query = query;
      this.second = second;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.$id) {
      case 0:
         EndlessList list = (EndlessList)value;
         return PostsRepository.onListPageLoaded(this.second, (EndlessListManagerImpl)this.receiver, (PostsRepository)this.query, list);
      case 1:
         return NetworkSearchArticles.searchWithPaywall((NetworkSearchArticles)this.receiver, (String)this.query, this.second, (Paywall)value);
      default:
         return NetworkSearchFolders.searchWithPaywall((NetworkSearchFolders)this.receiver, (String)this.query, this.second, (Paywall)value);
      }
   }
}
