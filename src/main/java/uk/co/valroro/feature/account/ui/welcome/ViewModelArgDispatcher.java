/*
 * Forwards one argument, together with the stored WelcomeVideoViewModel, to a lambda chosen by
 * index. Index 0 takes a Boolean for setVideoSoundEnabled, 1 takes a Context for
 * createViewModelPlayer, and any other index takes a DataSource.Factory for
 * createDataSourceFactory.
 */
package uk.co.valroro.feature.account.ui.welcome;

import android.content.Context;

import androidx.media3.datasource.DataSource;

import kotlin.jvm.functions.Function1;

// Runs the one-argument view model callback chosen by index.
public final class ViewModelArgDispatcher implements Function1
{
    public final int index;
    public final WelcomeVideoViewModel viewModel;

    public ViewModelArgDispatcher(final WelcomeVideoViewModel welcomeVideoViewModel, final int n) {
        this.index = n;
        this.viewModel = welcomeVideoViewModel;
    }
    
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                return WelcomeVideoViewModel.createDataSourceFactory$lambda$5(this.viewModel, (DataSource.Factory)o);
            }
            case 1: {
                return WelcomeVideoFragmentKt.createViewModelPlayer$lambda$0(this.viewModel, (Context)o);
            }
            case 0: {
                // The argument is unboxed from Boolean, so null or another type throws instead of
                // reaching the lambda.
                return WelcomeVideoFragmentKt.setVideoSoundEnabled$lambda$20$lambda$18(this.viewModel, (boolean)o);
            }
        }
    }
}
