package uk.co.valroro.feature.licenses.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a load failure or the loaded list to the licenses view model, chosen by id.
 */
public final class ViewModelCallback implements Function1 {
  public final int $functionId;

  public final LicensesListFragment.ViewModel model;

  public ViewModelCallback(LicensesListFragment.ViewModel model, int fid) {
    $functionId = fid;
    this.model = model;
  }

  @Override
  public Object invoke(Object p0) {
    // Id 0 forwards a failure. Every other id is treated as success, and p0 is cast to List.
    switch ($functionId) {
        case 0: {
            return LicensesListFragment.ViewModel.onLoadFailed(this.model, (Throwable) p0);
        }
      default: {
        return LicensesListFragment.ViewModel.onLicensesLoaded(this.model, (List) p0);
      }
    }
  }
}
