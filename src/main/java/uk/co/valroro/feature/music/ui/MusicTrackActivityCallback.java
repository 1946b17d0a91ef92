/*
 * Adapts two MusicTrackActivityViewModel handlers to a Kotlin Function1, so one class serves as
 * either callback, chosen by the type field.
 */
package uk.co.valroro.feature.music.ui;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.disciple.core.kernel.list.EndlessList;
import uk.co.valroro.feature.music.data.MusicAlbum;

public final class MusicTrackActivityCallback implements Function1 {
    public final int type;
    public final MusicTrackActivityViewModel viewModel;

    public MusicTrackActivityCallback(MusicTrackActivityViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    // Type 0 handles an album list, any other type a single album.
    @Override
    public final Object invoke(Object value) {
        int type = this.type;
        MusicTrackActivityViewModel viewModel = this.viewModel;
        // The value is cast without a check, so an argument of the wrong kind for the type throws
        // ClassCastException. The handler's result is returned to the caller as is.
        switch (type) {
            case 0:
                return MusicTrackActivityViewModel.handleAlbumList(viewModel, (EndlessList) value);
            default:
                return MusicTrackActivityViewModel.handleAlbum(viewModel, (MusicAlbum) value);
        }
    }
}
