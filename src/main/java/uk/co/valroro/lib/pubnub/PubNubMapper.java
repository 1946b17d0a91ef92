/*
 * Routes an RxJava Function call to one of several static mapping and dispatch helpers of the
 * PubNub classes, chosen by the action number given at construction. The stored Function1 is cast
 * to the type that helper takes and passed as its first argument. The incoming value is passed
 * unchanged, so the result is whatever the helper returns.
 */
package uk.co.valroro.lib.pubnub;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.post.domain.ChannelListFunction;
import uk.co.valroro.feature.post.ui.widgets.wall.WallWidgetDispatcher;
import uk.co.valroro.feature.settings.ui.notification.ForwardingFunction1;

public final class PubNubMapper implements Function {
    public final int action;
    public final Function1 mapper;

    public PubNubMapper(Function1 function1, int i) {
        this.action = i;
        this.mapper = function1;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Function1 function1 = this.mapper;
        // Codes 0 to 11 each pick one helper; any other value, negative ones included, reaches
        // dispatchUserId. The action and the mapper's runtime type must agree: for example, action
        // 6 with a WallWidgetDispatcher mapper throws ClassCastException at the cast.
        switch (this.action) {
            case 0:
                return PubNubClientImpl.mapChannelList((ChannelListFunction) function1, obj);
            case 1:
                return PubNubClientImpl.mapForwarded((ForwardingFunction1) function1, obj);
            case 2:
                return PubNubClientImpl.forwardResult((ForwardingFunction1) function1, obj);
            case 3:
                return PubNubClientImpl.mapChannelListResult((ChannelListFunction) function1, obj);
            case 4:
                return PubNubContext.Factory.forwardCreate((ForwardingFunction1) function1, obj);
            case 5:
                return PubNubContext.Factory.dispatchConfiguration((WallWidgetDispatcher) function1, obj);
            case 6:
                return PubNubContext.Factory.applyKeyCallback((PubNubContextCallback) function1, obj);
            case 7:
                return PubNubContext.Factory.applyConfigurationCallback((PubNubContextCallback) function1, obj);
            case 8:
                return PubNubContext.Factory.dispatchKey((WallWidgetDispatcher) function1, obj);
            case 9:
                return PubNubGetChannelPresence.dispatchPresence((WallWidgetDispatcher) function1, obj);
            case 10:
                return PubNubGetChannelPresence.dispatchOccupants((WallWidgetDispatcher) function1, obj);
            case 11:
                return UserIdFactory.dispatchAccount((WallWidgetDispatcher) function1, obj);
            default:
                return UserIdFactory.dispatchUserId((FunctionDispatcher) function1, obj);
        }
    }
}
