/*
 * Defers building a paging source for one folder until invoked, passing the folder, the
 * ArchiveViewModel and a PagingConfig to one of two factory methods. Kind 0 uses
 * createPagingSource and every other kind createAlternatePagingSource; each invoke makes a fresh
 * call, so repeated invocations reach the factory again rather than reusing a result.
 */
package uk.co.valroro.feature.folder.ui.main;

import androidx.paging.PagingConfig;

import kotlin.jvm.functions.Function0;

import uk.co.valroro.feature.folder.domain.Folder;

// Deferred paging source creation for a folder, selected by kind.
public final class FolderPagingConfigSupplier implements Function0 {
  public final int kind;

  public final Folder folder;

  public final ArchiveViewModel model;

  public final PagingConfig config;

  public FolderPagingConfigSupplier(Folder folder, ArchiveViewModel model, PagingConfig config,
      int kind) {
    this.kind = kind;
    this.folder = folder;
    this.model = model;
    this.config = config;
  }

  @Override
  public final java.lang.Object invoke() {
    switch(kind) {
      case 0:
          Folder folder = this.folder;
          ArchiveViewModel model = this.model;
          PagingConfig config = this.config;
          return ArchiveViewModel.createPagingSource(folder, model, config);
      default:
          Folder folder2 = this.folder;
          ArchiveViewModel model2 = this.model;
          PagingConfig config2 = this.config;
          return ArchiveViewModel.createAlternatePagingSource(folder2, model2, config2);
    }
  }
}
