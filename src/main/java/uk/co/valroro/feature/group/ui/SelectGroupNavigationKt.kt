/*
 * Builds a SelectGroupNavigation for a fragment by registering the selection contract with that
 * fragment and adding the navigation as an observer of the fragment's lifecycle.
 */
@file:JvmName("SelectGroupNavigationKt")

package uk.co.valroro.feature.group.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

private fun Fragment.registerLauncher(onResult: (Result<String>) -> Unit): ActivityResultLauncher<String?> {
    return registerForActivityResult(SelectGroupActivity.Contract(), onResult)
}

fun Fragment.createNavigation(): SelectGroupNavigation {
    return SelectGroupNavigation { onResult ->
        registerLauncher {
            onResult(it)
        }
    }.also {
        lifecycle.addObserver(it)
    }
}
