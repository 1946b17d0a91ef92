/*
 * Adapts two ProcessingPosts steps to a one-argument Kotlin function over a String: invoke() casts
 * its argument and passes it, with the stored ProcessingPosts, to the static method chosen by
 * index.
 */
package uk.co.valroro.feature.post.ui.create;

import kotlin.jvm.functions.Function1;

public final class ProcessingPostsFunction implements Function1 {
    public final int index;

    public final ProcessingPosts processingPosts;

    public ProcessingPostsFunction(ProcessingPosts processingPosts, int i) {
        this.index = i;
        this.processingPosts = processingPosts;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index 0 runs awaitPostProcessed$lambda$4; every other value runs
        // wallPostSingle$lambda$3.
        switch (this.index) {
            case 0:
                return ProcessingPosts.awaitPostProcessed$lambda$4(this.processingPosts, (String) obj);
            default:
                return ProcessingPosts.wallPostSingle$lambda$3(this.processingPosts, (String) obj);
        }
    }
}
