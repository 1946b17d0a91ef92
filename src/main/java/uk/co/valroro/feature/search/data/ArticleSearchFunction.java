/*
 * Binds a query, page number and paywall to an article search, so the search can run later once
 * the owned products are known. Invoking it casts the argument to OwnedProductsDto and passes all
 * five values to the static NetworkSearchArticles.searchArticles.
 */
package uk.co.valroro.feature.search.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.data.OwnedProductsDto;
import uk.co.valroro.feature.paywall.domain.Paywall;

public final class ArticleSearchFunction implements Function1 {
    public final NetworkSearchArticles networkSearchArticles;
    public final String query;
    public final int page;
    public final Paywall paywall;

    public ArticleSearchFunction(NetworkSearchArticles networkSearchArticles, String query, int page, Paywall paywall) {
        this.networkSearchArticles = networkSearchArticles;
        this.query = query;
        this.page = page;
        this.paywall = paywall;
    }

    @Override
    public final Object invoke(Object o) {
        OwnedProductsDto ownedProductsDto = (OwnedProductsDto) o;
        String query = this.query;
        int page = this.page;
        return NetworkSearchArticles.searchArticles(networkSearchArticles, query, page, paywall, ownedProductsDto);
    }
}
