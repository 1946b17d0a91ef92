/*
 * Routes a single-argument function call to one of eight static AudienceStream callbacks, each
 * receiving the stored stream first and the argument cast to the type that callback takes. Both
 * fields are final, so the kind chosen at construction fixes the target for the object's whole
 * life.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.data.LiveStreamState;

public final class AudienceStreamMapper implements Function1 {
    // Selects which AudienceStream callback invoke() forwards to
    public final int switching_field;
    public final AudienceStream stream;

    public AudienceStreamMapper(AudienceStream audienceStream, int kind) {
        this.switching_field = kind;
        this.stream = audienceStream;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kinds 0 to 6 map one to one to the cases below, and 7 or any value outside 0..6 falls
        // through to handleLiveState. Cases 3 to 5 cast to Long, so a boxed Integer argument
        // throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return AudienceStream.planRestrictedPub(this.stream, (List)arg);
            case 1:
                return AudienceStream.isSameStreamPub(this.stream, (LiveStreamState)arg);
            case 2:
                return AudienceStream.setLiveState(this.stream, (LiveStreamState)arg);
            case 3:
                return AudienceStream.loadLiveStream(this.stream, (Long)arg);
            case 4:
                return AudienceStream.loadStreamStateObs(this.stream, (Long)arg);
            case 5:
                return AudienceStream.onTick(this.stream, (Long)arg);
            case 6:
                return AudienceStream.setState(this.stream, (AudienceStream.State)arg);
            default:
                return AudienceStream.handleLiveState(this.stream, (LiveStreamState)arg);
        }
    }
}
