/*
 * Routes a single UI event to one of twenty-seven handlers, each taking the shared side-effects
 * object plus the event value. Selectors 0 through 23 expect a Boolean and cover toggles from the
 * host and audience screens in both orientations and from the main screen; 24 and above expect a
 * String. Every branch passes the same captured side-effects instance, so one object can back many
 * controls, with only the selector varying.
 */
package uk.co.valroro.feature.livestream.ui.compose;

import kotlin.jvm.functions.Function1;

public final class EffectsActionHandler implements Function1 {
    public final int selector;
    /**
     * The one side-effects target shared by every branch; it is final and set only by the
     * constructor.
     */
    public final LivestreamScreenSideEffects $effects;

    public EffectsActionHandler(LivestreamScreenSideEffects livestreamScreenSideEffects, int i) {
        this.selector = i;
        this.$effects = livestreamScreenSideEffects;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.selector;
        LivestreamScreenSideEffects livestreamScreenSideEffects = this.$effects;
        // The argument is cast inside each case. A String sent to a Boolean selector, or the
        // reverse, throws ClassCastException only when that control fires, and a null Boolean
        // throws NullPointerException on unboxing.
        switch (i) {
            // Selectors 0 to 2 route to the host landscape front camera, audio and video handlers,
            // in that order.
            case 0:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$2.onFrontCameraToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 1:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$2.onAudioToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 2:
                return HostLandscapeScreenKt$HostLandscapeScreen$1$2.onVideoToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            // Selectors 3 to 8 go to the audience landscape handlers and 9 to 14 to the audience
            // portrait ones in the same order. Adding 6 therefore maps a landscape action to its
            // portrait twin; for example, 4 is landscape chat and 10 is portrait chat.
            case 3:
                return AudienceLandscapeScreenKt.onHandRaised(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 4:
                return AudienceLandscapeScreenKt.onChatToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 5:
                return AudienceLandscapeScreenKt.onVideoToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 6:
                return AudienceLandscapeScreenKt.onAudioToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 7:
                return AudienceLandscapeScreenKt.onFrontCameraToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 8:
                return AudienceLandscapeScreenKt.onChatVisibilityChanged(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 9:
                return AudiencePortraitScreenKt.onHandRaised(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 10:
                return AudiencePortraitScreenKt.onChatToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 11:
                return AudiencePortraitScreenKt.onVideoToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 12:
                return AudiencePortraitScreenKt.onAudioToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 13:
                return AudiencePortraitScreenKt.onFrontCameraToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 14:
                return AudiencePortraitScreenKt.onChatVisibilityChanged(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            // Selectors 15 to 19 route to the host portrait handlers. 15 to 17 mirror the
            // landscape 0 to 2 order (front camera, audio, video), so the portrait value is the
            // landscape value plus 15.
            case 15:
                return HostPortraitScreenKt.onFrontCameraToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 16:
                return HostPortraitScreenKt.onAudioToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 17:
                return HostPortraitScreenKt.onVideoToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 18:
                return HostPortraitScreenKt.onChatToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 19:
                return HostPortraitScreenKt.onParticipantsToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            // Selectors 20 to 23 belong to the main screen, whose group includes a speaker toggle
            // that no other group has.
            case 20:
                return LivestreamScreenKt.onFrontCameraToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 21:
                return LivestreamScreenKt.onVideoToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 22:
                return LivestreamScreenKt.onSpeakerToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            case 23:
                return LivestreamScreenKt.onAudioToggled(livestreamScreenSideEffects, ((Boolean) obj).booleanValue());
            // Selectors 24 and 25 send the string to the landscape and portrait action handlers.
            // Selector 26 and any other unlisted value, including negatives, fall to the portrait
            // secondary handler.
            case 24:
                return ScaffoldLivestreamLandscapeKt.onActionRequested(livestreamScreenSideEffects, (String) obj);
            case 25:
                return ScaffoldLivestreamPortraitKt.onActionRequested(livestreamScreenSideEffects, (String) obj);
            default:
                return ScaffoldLivestreamPortraitKt.onSecondaryActionRequested(livestreamScreenSideEffects, (String) obj);
        }
    }
}
