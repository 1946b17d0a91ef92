/*
 * Routes a single incoming value into one of seven WallFeedViewModel handlers chosen by type. Each
 * branch casts the value to the handler's expected class before forwarding, and returns that
 * handler's result.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.eventbus.RxEvent;
import uk.co.valroro.feature.account.domain.MarketingPreferences;
import uk.co.valroro.feature.group.domain.FriendsWithTotalCount;

public final class WallFeedHandler implements Function1 {
    public final int type;
    public final WallFeedViewModel viewModel;

    public WallFeedHandler(WallFeedViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Mapping: 0 onError, 1 onFlagChanged, 2 onRefreshPost, 3 onMarketingPreferences, 4
        // onMarketingPreferencesUpdated, 5 onFriends, any other value onItems. Type 1 unboxes the
        // Boolean, so a null argument there throws NullPointerException.
        switch (this.type) {
            case 0:
                return WallFeedViewModel.onError(this.viewModel, (Throwable) obj);
            case 1:
                return WallFeedViewModel.onFlagChanged(this.viewModel, ((Boolean) obj).booleanValue());
            case 2:
                return WallFeedViewModel.onRefreshPost(this.viewModel, (RxEvent.RefreshPost) obj);
            case 3:
                return WallFeedViewModel.onMarketingPreferences(this.viewModel, (MarketingPreferences) obj);
            case 4:
                return WallFeedViewModel.onMarketingPreferencesUpdated(this.viewModel, (MarketingPreferences) obj);
            case 5:
                return WallFeedViewModel.onFriends(this.viewModel, (FriendsWithTotalCount) obj);
            default:
                return WallFeedViewModel.onItems(this.viewModel, (List) obj);
        }
    }
}
