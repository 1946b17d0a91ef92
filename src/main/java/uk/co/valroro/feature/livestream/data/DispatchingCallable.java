/*
 * Callable that holds one DTO and defers work on it until call(). Mode 0 passes it as an
 * UpdateParticipantRoleDto to callRoleUpdate; any other mode passes it as a
 * ParticipantHandRaiseDto to callHandRaise.
 */
package uk.co.valroro.feature.livestream.data;

import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
  public final int mode;

  public final Object value;

  public DispatchingCallable(Object value, int mode) {
    this.mode = mode;
    this.value = value;
  }

  @Override
  public final Object call() {
    switch (mode) {
      case 0:
        return ParticipantApi.callRoleUpdate((ParticipantApi.UpdateParticipantRoleDto) value);
      default:
        return ParticipantApi.callHandRaise((ParticipantApi.ParticipantHandRaiseDto) value);
    }
  }
}
