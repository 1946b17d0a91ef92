/*
 * Hands each PagingData value, together with the lifecycle owner captured at construction, to one
 * of three FolderFeedPresenter submit methods. Kind 0 submits general paging data, kind 1 folders,
 * and any other kind assets; the fields are read inside each branch, with the same effect as
 * reading them up front.
 */
package uk.co.valroro.feature.folder.ui.main;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingData;

import kotlin.jvm.functions.Function1;

// Forwards paging data to the presenter handler selected by kind.
public final class FolderFeedPagingCallback implements Function1 {
  public final int kind;

  public final FolderFeedPresenter presenter;

  public final LifecycleOwner owner;

  public FolderFeedPagingCallback(FolderFeedPresenter presenter, LifecycleOwner owner, int kind) {
    this.kind = kind;
    this.presenter = presenter;
    this.owner = owner;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object value) {
    switch(kind) {
      case 0:
          LifecycleOwner owner = this.owner;
          PagingData item = (PagingData) value;
          return FolderFeedPresenter.submitPagingData(presenter, owner, item);
      case 1:
          LifecycleOwner owner2 = this.owner;
          PagingData item2 = (PagingData) value;
          return FolderFeedPresenter.submitFolders(presenter, owner2, item2);
      default:
          LifecycleOwner owner3 = this.owner;
          PagingData item3 = (PagingData) value;
          return FolderFeedPresenter.submitAssets(presenter, owner3, item3);
    }
  }
}
