/*
 * Function1 that combines a stored Single, repository and Paywall with an incoming
 * OwnedProductsDto and forwards them to an ArchiveRepository helper. Which helper is used is fixed
 * by the constructor chosen.
 */
package uk.co.valroro.feature.folder.data;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.paywall.data.OwnedProductsDto;
import uk.co.valroro.feature.paywall.domain.Paywall;

public final class OwnedProductsHandler implements Function1 {
    /**
     * The (Single, repository, Paywall) order sets id 1, which routes invoke to mapOwnedSingle.
     */
    public OwnedProductsHandler(Single single, ArchiveRepository repository, Paywall paywall) {
        this.id = 1;
        this.single = single;
        this.repository = repository;
        this.paywall = paywall;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.id) {
            case 0:
                return ArchiveRepository.flattenOwnedSingle(this.single, this.repository, this.paywall, (OwnedProductsDto) p);
            default:
                return ArchiveRepository.mapOwnedSingle(this.single, this.repository, this.paywall, (OwnedProductsDto) p);
        }
    }

    /**
     * The (repository, Single, Paywall) order sets id 0, which routes invoke to
     * flattenOwnedSingle. In both cases the argument must be an OwnedProductsDto.
     */
    public OwnedProductsHandler(ArchiveRepository repository, Single single, Paywall paywall) {
        this.id = 0;
        this.repository = repository;
        this.single = single;
        this.paywall = paywall;
    }

    public final int id;
    public final Single single;
    public final ArchiveRepository repository;
    public final Paywall paywall;
}
