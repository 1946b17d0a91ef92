/*
 * Acts both as a callback that opens the members screen and as a lifecycle observer of the owning
 * fragment, registering itself on construction. Hilt dependencies are fetched at ON_CREATE and
 * pending filter resets are disposed at ON_DESTROY, so invoke must be called only between those
 * two events. For new-member types the filter reset runs first, and navigation happens on the main
 * thread once the reset completes. If the reset fails, the error is only logged.
 */
package uk.co.valroro.feature.post.ui.wallfeed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.feature.deeplink.INavigationHandler
import uk.co.valroro.feature.member.data.FiltersDataSource
import uk.co.valroro.feature.member.ui.groupInfo.OpenMembersData
import uk.co.valroro.feature.member.ui.list.MembersFragment

/**
 * Opens the members list; for new group or community members the matching filter is reset first.
 */
class OpenNewMembers(private val fragment: Fragment) : (OpenMembersData) -> Unit,
  LifecycleEventObserver {

  private val disposables = CompositeDisposable()
  private lateinit var dependencies: Dependencies

  init {
    fragment.lifecycle.addObserver(this)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_CREATE) {
      // Calling invoke before this runs throws UninitializedPropertyAccessException from the
      // lateinit field.
      dependencies = EntryPoints.get(fragment, Dependencies::class.java)
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Disposing cancels any reset still in flight, so no navigation fires after the fragment is
      // destroyed.
      disposables.dispose()
    }
  }

  override fun invoke(data: OpenMembersData) {
    val dependencies = this.dependencies
    when (data.membersType) {
      // When groupId is null, the safe-call chain stops and nothing opens.
      MembersFragment.MembersType.GROUP_NEW ->
        data.groupId
          ?.let { dependencies.filtersDataSource.resetGroupFilter(it) }
          ?.observeOn(AndroidSchedulers.mainThread())
          ?.subscribeBy(
            onComplete = { dependencies.navigationHandler.openMembers(data.groupId, data.membersType == MembersFragment.MembersType.REQUESTS, data.title) },
            onError = ::onGroupMembersError
          )
          ?.addTo(disposables)
      // The REQUESTS check is always false in this branch and the one above; it can be true only
      // in the else branch.
      MembersFragment.MembersType.APP_NEW -> dependencies.filtersDataSource.resetFilters()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
          onComplete = { dependencies.navigationHandler.openMembers(data.groupId, data.membersType == MembersFragment.MembersType.REQUESTS, data.title) },
          onError = ::onCommunityMembersError
        )
        .addTo(disposables)
      else -> dependencies.navigationHandler.openMembers(data.groupId, data.membersType == MembersFragment.MembersType.REQUESTS, data.title)
    }
  }

  private fun onGroupMembersError(throwable: Throwable) {
    Timber.e(throwable, "Error loading schema with new group members")
  }

  private fun onCommunityMembersError(throwable: Throwable) {
    Timber.e(throwable, "Error loading schema with new community members")
  }

  /**
   * Resolved from the fragment's Hilt component through EntryPoints.get.
   */
  @EntryPoint
  @InstallIn(FragmentComponent::class)
  interface Dependencies {
    val navigationHandler: INavigationHandler
    val filtersDataSource: FiltersDataSource
  }
}
