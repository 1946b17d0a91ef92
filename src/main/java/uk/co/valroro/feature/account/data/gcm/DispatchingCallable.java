/*
 * Packs four untyped arguments and a kind selector so one Callable class can stand for three
 * deferred calls. Kind 0 calls GcmRepository.registerForPushSource, kind 1 calls
 * NetworkGetEvent.toEvent, and any other kind calls
 * ArchiveItemDownloader.downloadImageVersionResult. call() casts the stored fields back to the
 * types each target expects. A constructor whose arguments do not match the chosen kind only fails
 * when call() runs, with a ClassCastException.
 */
package uk.co.valroro.feature.account.data.gcm;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import uk.co.valroro.feature.event.data.EventResponseDto;
import uk.co.valroro.feature.event.data.NetworkGetEvent;
import uk.co.valroro.feature.folder.data.ArchiveItemDownloader;
import uk.co.valroro.feature.image.domain.Image;
import uk.co.valroro.feature.image.domain.ImageVersion;
import uk.co.valroro.feature.paywall.domain.Paywall;

public final class DispatchingCallable implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The caller must place the arguments in the slots the chosen branch casts. For kind 0 that is
     * GcmRepository then three Strings; for kind 1 it is EventResponseDto, Set, NetworkGetEvent,
     * Paywall.
     */
    public DispatchingCallable(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Fixes kind at 2, which call() handles in its default branch. The String goes into second,
     * the image into third and the downloader into fourth: the same slots that branch reads back.
     */
    public DispatchingCallable(ImageVersion imageVersion, Image image, ArchiveItemDownloader downloader, String value) {
        this.kind = 2;
        this.first = imageVersion;
        this.third = image;
        this.fourth = downloader;
        this.second = value;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        switch (this.kind) {
            case 0:
                return GcmRepository.registerForPushSource((GcmRepository) this.first, (String) this.second, (String) this.third, (String) this.fourth);
            case 1:
                return NetworkGetEvent.toEvent((EventResponseDto) this.first, (Set) this.second, (NetworkGetEvent) this.third, (Paywall) this.fourth);
            default:
                // Field order and argument order differ here. second holds the String but is
                // passed last, after third and fourth.
                return ArchiveItemDownloader.downloadImageVersionResult((ImageVersion) this.first, (Image) this.third, (ArchiveItemDownloader) this.fourth, (String) this.second);
        }
    }
}
