/*
 * Captures the modifier, enabled flag, content lambda and two bit masks of one composable call,
 * and replays them when invoked with a Composer and an int. Index 0 sends them to
 * WelcomeVideoFragmentKt.RenderSoundToggleButton$lambda$25, and every other index sends them to
 * AddCommentButtonKt.AddCommentButtonForward$lambda$0.
 */
package uk.co.valroro.feature.account.ui.welcome;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uk.co.valroro.feature.livestream.ui.compose.AddCommentButtonKt;

// Recomposition callback for the composable chosen by index.
public final class ComposeLambdaDispatcher implements Function2
{
    public final int index;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Must be a Function1 when index is 0 and a Function0 for any other index, since invoke casts
     * it to that type and a mismatch throws ClassCastException.
     */
    public final Function content;
    public final int changedBits;
    public final int defaultBits;

    public ComposeLambdaDispatcher(final Modifier modifier, final boolean enabled, final Function content, final int changedBits, final int defaultBits, final int n) {
        this.index = n;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }
    
    public final Object invoke(final Object o, final Object o2) {
        switch (this.index) {
            default: {
                // The first argument is cast to Composer and the second is unboxed from Integer,
                // so other argument types throw before the target runs.
                return AddCommentButtonKt.AddCommentButtonForward$lambda$0(this.modifier, this.enabled, (Function0)this.content, this.changedBits, this.defaultBits, (Composer)o, (int)o2);
            }
            case 0: {
                return WelcomeVideoFragmentKt.RenderSoundToggleButton$lambda$25(this.modifier, this.enabled, (Function1)this.content, this.changedBits, this.defaultBits, (Composer)o, (int)o2);
            }
        }
    }
}
