package uk.co.valroro.lib.navigationui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object NavigationExt {

    /**
     * The controller of the first NavHostFragment in the activity, or null when it has none.
     */
    fun findNavController(activity: Activity): NavController? {
        val fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager ?: return null
        return fragmentManager.fragments
            .firstNotNullOfOrNull { it as? NavHostFragment }
            ?.navController
    }

    fun NavController.navigateTo(@IdRes destinationId: Int, args: Bundle? = null) {
        navigate(destinationId, args)
    }

    /**
     * Navigates to a deep link; a link that no destination handles is ignored.
     */
    fun NavController.navigateToUri(uri: Uri) {
        if (graph.hasDeepLink(uri)) navigate(uri)
    }

    @JvmName("navigateToUriOf")
    fun navigateToUri(controller: NavController, uri: Uri) = controller.navigateToUri(uri)
}
