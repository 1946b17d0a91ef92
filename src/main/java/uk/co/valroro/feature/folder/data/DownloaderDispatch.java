/*
 * Kotlin Function1 that forwards its argument, together with the stored downloader, to one of two
 * static ArchiveItemDownloader helpers. Id 0 casts the argument to List for collectAssets; any
 * other id casts it to Account for accountPreferences, and a wrong type throws ClassCastException.
 */
package uk.co.valroro.feature.folder.data;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.account.domain.Account;

public final class DownloaderDispatch implements Function1 {
    public DownloaderDispatch(ArchiveItemDownloader downloader, int id) {
        this.id = id;
        this.downloader = downloader;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.id) {
            case 0:
                return ArchiveItemDownloader.collectAssets(this.downloader, (List) p);
            default:
                return ArchiveItemDownloader.accountPreferences(this.downloader, (Account) p);
        }
    }

    public final int id;
    public final ArchiveItemDownloader downloader;
}
