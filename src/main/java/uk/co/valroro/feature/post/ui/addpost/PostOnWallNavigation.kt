package uk.co.valroro.feature.post.ui.addpost

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import uk.co.valroro.feature.post.R
import uk.co.valroro.feature.post.ui.create.PostOnWallArgs

/**
 * Opens the create/edit post screen and reports back when a post was published or changed,
 * passing the group key the screen sends with its result (null when it sent none).
 */
class PostOnWallNavigation @Inject constructor() {

    fun open(fragment: Fragment, args: PostOnWallArgs, onPostChanged: (String?) -> Unit) {
        // The screen posts its result to the fragment manager it shares with the caller, which
        // gets it once back on screen (its view is destroyed while the screen is open).
        fragment.parentFragmentManager.setFragmentResultListener(
            PostOnWallFragment.ON_POST_CHANGE,
            fragment
        ) { _, result ->
            onPostChanged(result.getString(PostOnWallFragment.GROUP_KEY_ARG))
        }
        fragment.findNavController().navigate(R.id.postOnWallFragment, PostOnWallFragment.newInstance(args))
    }
}
