/*
 * Implements ObserveAvailableGroups over a NetworkGetGroups. Every invoke() passes the stored
 * source to GroupModule.availableGroupsStream and returns its Observable; the class keeps no state
 * beyond that source.
 */
package uk.co.valroro.feature.group;

import io.reactivex.Observable;

import uk.co.valroro.feature.group.data.NetworkGetGroups;
import uk.co.valroro.feature.group.domain.ObserveAvailableGroups;

public final class AvailableGroupsObserver implements ObserveAvailableGroups {
  public final NetworkGetGroups networkGetGroups;

  public AvailableGroupsObserver(NetworkGetGroups networkGetGroups) {
    this.networkGetGroups = networkGetGroups;
  }

  @Override
  public final Observable invoke() {
    return GroupModule.availableGroupsStream(networkGetGroups);
  }
}
