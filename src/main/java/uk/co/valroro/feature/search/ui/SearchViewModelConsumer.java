/*
 * Lets a Kotlin Function1 stand in where Rx wants a Consumer. accept hands the wrapped function
 * and the emitted value to one of three static SearchViewModel helpers and discards any result.
 */
package uk.co.valroro.feature.search.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

// Adapts a Kotlin function to an Rx consumer; the index selects the target.
public final class SearchViewModelConsumer implements Consumer {
    public final int index;
    /**
     * Declared as Function1, but every branch casts it to SearchViewModelAction1, so any other
     * implementation throws ClassCastException on the first accept.
     */
    public final Function1 function;

    public SearchViewModelConsumer(Function1 function1, int i) {
        this.index = i;
        this.function = function1;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                SearchViewModel.invokeEventConsumer((SearchViewModelAction1) this.function, obj);
                return;
            case 1:
                SearchViewModel.invokeStateConsumer((SearchViewModelAction1) this.function, obj);
                return;
            default:
                // Reached for index 2 and for any other unlisted value.
                SearchViewModel.invokeGroupConsumer((SearchViewModelAction1) this.function, obj);
                return;
        }
    }
}
