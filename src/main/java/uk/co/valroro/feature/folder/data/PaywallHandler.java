/*
 * Function1 that receives a Paywall and forwards it, with a stored Single and repository, to one
 * of three ArchiveRepository helpers chosen by id.
 */
package uk.co.valroro.feature.folder.data;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.domain.Paywall;

public final class PaywallHandler implements Function1 {
    /**
     * Explicit id: 0 gives flattenFolderMaybe, 1 gives ownedFolderSingle, and any other value
     * gives ownedProductsSingle.
     */
    public PaywallHandler(ArchiveRepository repository, Single single, int id) {
        this.id = id;
        this.repository = repository;
        this.single = single;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.id) {
            case 0:
                return ArchiveRepository.flattenFolderMaybe(this.single, this.repository, (Paywall) p);
            case 1:
                return ArchiveRepository.ownedFolderSingle(this.single, this.repository, (Paywall) p);
            default:
                return ArchiveRepository.ownedProductsSingle(this.single, this.repository, (Paywall) p);
        }
    }

    /**
     * Shortcut for id 0, taking the Single first, so invoke always calls flattenFolderMaybe.
     */
    public PaywallHandler(Single single, ArchiveRepository repository) {
        this.id = 0;
        this.single = single;
        this.repository = repository;
    }

    public final int id;
    public final Single single;
    public final ArchiveRepository repository;
}
