/*
 * Declares the Hilt entry point in the fragment component through which the generated base class
 * injects a BuyInAppProductDialogFragment.EntryPoint instance.
 */
package uk.co.valroro.feature.iap.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = BuyInAppProductDialogFragment.class
)
public interface BuyInAppProductDialogFragment_EntryPoint_GeneratedInjector {
  /**
   * Called at most once per fragment, from
   * Hilt_BuyInAppProductDialogFragment_EntryPoint.injectIfNeeded, after the object returned by m()
   * is cast to this interface.
   */
  void injectBuyInAppProductDialogFragment_EntryPoint(BuyInAppProductDialogFragment.EntryPoint fragment);
}
