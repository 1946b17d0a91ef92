/*
 * Acts as the change handler for two LiveData sources feeding one MediatorLiveData. Each new value
 * is forwarded to MembersFragmentVM together with the mediator, the combiner and both sources.
 */
package uk.co.valroro.feature.member.ui.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MembersCombineFunction implements Function1 {
    // Selects which source-change handler this instance forwards to
    public final int variant;
    public final MediatorLiveData data;
    /**
     * The two-argument combiner, handed unchanged to both combine methods.
     */
    public final Function2 function;
    public final LiveData liveData1;
    public final LiveData liveData2;

    public MembersCombineFunction(MediatorLiveData mediatorLiveData, Function2 function2, LiveData liveData, LiveData liveData2, int n) {
        this.variant = n;
        this.data = mediatorLiveData;
        this.function = function2;
        this.liveData1 = liveData;
        this.liveData2 = liveData2;
    }

    @Override
    public final Object invoke(Object object) {
        // Variant 0 marks a change from the first source and falls through to
        // combineOnFirstSource. Any other value, such as 1, calls combineOnSecondSource.
        switch (this.variant) {
            default: {
                return MembersFragmentVM.combineOnSecondSource(this.data, this.function, this.liveData1, this.liveData2, object);
            }
            case 0: 
        }
        return MembersFragmentVM.combineOnFirstSource(this.data, this.function, this.liveData1, this.liveData2, object);
    }
}
