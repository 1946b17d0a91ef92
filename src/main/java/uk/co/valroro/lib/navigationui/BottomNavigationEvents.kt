package uk.co.valroro.lib.navigationui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uk.co.valroro.lib.androidx.lifecycle.SingleUseEvent

/**
 * Activity-wide channel for bottom navigation taps: the activity reports a reselected tab, and
 * the tab's fragment reacts (for example by scrolling to the top).
 */
class BottomNavigationEvents : ViewModel() {

    private val mutableEvents = MutableLiveData<SingleUseEvent<Int>>()

    /** The menu item id of each reselected tab. */
    val events: LiveData<SingleUseEvent<Int>> = mutableEvents

    fun onItemReselected(itemId: Int) {
        mutableEvents.value = SingleUseEvent(itemId)
    }

    companion object {
        fun from(activity: FragmentActivity): BottomNavigationEvents =
            ViewModelProvider(activity)[BottomNavigationEvents::class.java]

        /** The instance shared with the fragment's activity. */
        fun get(fragment: Fragment): BottomNavigationEvents = from(fragment.requireActivity())
    }
}
