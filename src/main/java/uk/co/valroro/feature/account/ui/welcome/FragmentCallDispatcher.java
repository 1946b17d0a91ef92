/*
 * Runs a completion lambda on the stored fragment and returns its result: index 0 calls
 * WelcomeImageFragment's completeImage lambda, and any other index calls WelcomeVideoFragment's
 * completeVideo lambda.
 */
package uk.co.valroro.feature.account.ui.welcome;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

// Runs the fragment callback chosen by index.
public final class FragmentCallDispatcher implements Function0
{
    public final int index;
    /**
     * Its runtime type must match the index, WelcomeImageFragment for 0 and WelcomeVideoFragment
     * otherwise, or the cast in invoke throws ClassCastException.
     */
    public final Fragment fragment;

    public FragmentCallDispatcher(final Fragment fragment, final int n) {
        this.index = n;
        this.fragment = fragment;
    }
    
    public final Object invoke() {
        switch (this.index) {
            default: {
                return WelcomeVideoFragment$onCreateView$1.completeVideo$lambda$0((WelcomeVideoFragment)this.fragment);
            }
            case 0: {
                return WelcomeImageFragment$onCreateView$1.completeImage$lambda$0((WelcomeImageFragment)this.fragment);
            }
        }
    }
}
