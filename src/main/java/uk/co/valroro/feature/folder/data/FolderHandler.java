/*
 * Kotlin Function1 that pairs a stored repository and folder id with an incoming Folder and passes
 * all three to an ArchiveRepository static helper. Id 0 selects folderSingleWithKey, and any other
 * id selects folderSingleFromKey. The argument must be a Folder, or the cast throws.
 */
package uk.co.valroro.feature.folder.data;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.folder.domain.Folder;

public final class FolderHandler implements Function1 {
    public FolderHandler(ArchiveRepository repository, String folderId, int id) {
        this.id = id;
        this.repository = repository;
        this.folderId = folderId;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.id) {
            case 0:
                return ArchiveRepository.folderSingleWithKey(this.repository, this.folderId, (Folder) p);
            default:
                return ArchiveRepository.folderSingleFromKey(this.repository, this.folderId, (Folder) p);
        }
    }

    public final int id;
    public final ArchiveRepository repository;
    public final String folderId;
}
