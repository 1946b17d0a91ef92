/*
 * Lets one class stand in for two PubNubContext.Factory callbacks behind the Kotlin Function1
 * type, with the action number picking which callback a call reaches.
 */
package uk.co.valroro.lib.pubnub;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.configuration.domain.Configuration;

public final class PubNubContextCallback implements Function1 {
    public final int action;
    public final PubNubContext.Factory factory;

    public PubNubContextCallback(PubNubContext.Factory factory, int i) {
        this.action = i;
        this.factory = factory;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        PubNubContext.Factory factory = this.factory;
        int i = this.action;
        // Action 0 treats obj as the loaded key String; every other value treats it as a
        // Configuration, and a mismatched type throws ClassCastException.
        switch (i) {
            case 0:
                return PubNubContext.Factory.onKeyLoaded(factory, (String) obj);
            default:
                return PubNubContext.Factory.onConfigurationLoaded(factory, (Configuration) obj);
        }
    }
}
