/*
 * Kotlin Function1 holding a long that each input is matched against. Mode 0 passes it with an
 * UpdateParticipantRoleDto to matchesRoleUpdate; any other mode passes it with a CountUpdateDto to
 * matchesCountUpdate. DispatchingFunctionPredicate uses it in test modes 6 and 11.
 */
package uk.co.valroro.feature.livestream.data;

import kotlin.jvm.functions.Function1;

public final class ParticipantRoleFunction1 implements Function1 {
  public final int mode;

  public final long value;

  public ParticipantRoleFunction1(long value, int mode) {
    this.mode = mode;
    this.value = value;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (mode) {
      case 0:
        return ParticipantApi.matchesRoleUpdate(value, (ParticipantApi.UpdateParticipantRoleDto) obj);
      default:
        return ObserveAudienceUpdate.matchesCountUpdate(value, (ObserveAudienceUpdate.CountUpdateDto) obj);
    }
  }
}
