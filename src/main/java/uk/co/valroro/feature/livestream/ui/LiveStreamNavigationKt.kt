/*
 * Builds a LiveStreamNavigation for a fragment from that fragment's own view model and registers
 * it as an observer of the fragment's lifecycle.
 */
package uk.co.valroro.feature.livestream.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

fun Fragment.createLiveStreamNavigation(): LiveStreamNavigation {
    val viewModel = viewModels<LiveStreamNavigation.ViewModel>().value
    val navigation = LiveStreamNavigation(this, viewModel)
    lifecycle.addObserver(navigation)
    return navigation
}

/**
 * Plain-function form of the extension above.
 */
fun registerLiveStreamNavigation(fragment: Fragment): LiveStreamNavigation = fragment.createLiveStreamNavigation()
