/*
 * Function1 that passes a stored folder id and Folder, plus an incoming Configuration.Navigation,
 * to one of two ArchiveRepository helpers.
 */
package uk.co.valroro.feature.folder.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;
import uk.co.valroro.feature.folder.domain.Folder;

public final class NavigationFolderHandler implements Function1 {
    /**
     * Argument order picks the behaviour: (String, Folder) sets id 1, so invoke calls
     * landingFolderFor.
     */
    public NavigationFolderHandler(String folderId, Folder folder) {
        this.id = 1;
        this.folderId = folderId;
        this.folder = folder;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.id) {
            case 0:
                return ArchiveRepository.landingFolderWithId(this.folderId, this.folder, (Configuration.Navigation) p);
            default:
                return ArchiveRepository.landingFolderFor(this.folderId, this.folder, (Configuration.Navigation) p);
        }
    }

    /**
     * (Folder, String) sets id 0, so invoke calls landingFolderWithId instead; swapping the
     * arguments changes the result.
     */
    public NavigationFolderHandler(Folder folder, String folderId) {
        this.id = 0;
        this.folder = folder;
        this.folderId = folderId;
    }

    public final int id;
    public final String folderId;
    public final Folder folder;
}
