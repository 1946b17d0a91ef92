/*
 * Adapts NetworkGetGroups to ObserveAccountGroups. Every invoke() passes the stored source to
 * GetAccountGroupsModule.groupsObservable and returns the Observable it builds.
 */
package uk.co.valroro.feature.group;

import io.reactivex.Observable;

import uk.co.valroro.feature.group.data.NetworkGetGroups;
import uk.co.valroro.feature.group.domain.ObserveAccountGroups;

public final class AccountGroupsObserver implements ObserveAccountGroups {
  public final NetworkGetGroups networkGetGroups;

  public AccountGroupsObserver(NetworkGetGroups networkGetGroups) {
    this.networkGetGroups = networkGetGroups;
  }

  @Override
  public final Observable invoke() {
    return GetAccountGroupsModule.groupsObservable(networkGetGroups);
  }
}
