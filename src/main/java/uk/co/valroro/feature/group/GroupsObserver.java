/*
 * Adapts NetworkGetGroups to ObserveGroups. Each invoke() passes the stored source to
 * GroupModule.groupsObservable and returns the Observable it produces.
 */
package uk.co.valroro.feature.group;

import io.reactivex.Observable;

import uk.co.valroro.feature.group.data.NetworkGetGroups;
import uk.co.valroro.feature.group.domain.ObserveGroups;

public final class GroupsObserver implements ObserveGroups {
  public final NetworkGetGroups networkGetGroups;

  public GroupsObserver(NetworkGetGroups networkGetGroups) {
    this.networkGetGroups = networkGetGroups;
  }

  @Override
  public final Observable invoke() {
    return GroupModule.groupsObservable(networkGetGroups);
  }
}
