package uk.co.valroro.feature.lms.ui

import androidx.fragment.app.Fragment

/**
 * The course navigation of the activity hosting this fragment. Throws if the fragment is not
 * attached, so call it lazily.
 */
fun Fragment.lmsNavigation(): LmsNavigation = LmsNavigation(requireActivity())
