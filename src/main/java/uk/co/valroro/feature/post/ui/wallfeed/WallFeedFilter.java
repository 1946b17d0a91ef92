/*
 * Captures a page, configuration, view model and LiveData when built, then acts as a two-argument
 * function. invoke casts both arguments to List and passes them, with the captured values, to
 * WallFeedViewModel.mergePageItems. A null list passes the cast unchanged.
 */
package uk.co.valroro.feature.post.ui.wallfeed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.lib.pagination.domain.Page;

public final class WallFeedFilter implements Function2 {
    public final Page page;
    public final Configuration configuration;
    public final WallFeedViewModel viewModel;
    public final MutableLiveData liveData;

    public WallFeedFilter(WallFeedViewModel viewModel, Page page, MutableLiveData liveData, Configuration configuration) {
        this.page = page;
        this.configuration = configuration;
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return WallFeedViewModel.mergePageItems(this.page, this.configuration, this.viewModel, this.liveData, (List) obj, (List) obj2);
    }
}
