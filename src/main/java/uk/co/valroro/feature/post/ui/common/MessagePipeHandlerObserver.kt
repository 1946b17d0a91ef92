/*
 * Turns each message a MessagePipe carries into a snackbar: errors go to the error snackbar, and
 * texts to a plain or post-tinted one by their style. Messages arrive only once observe has been
 * called with a lifecycle owner, and then as LiveData delivers them to that owner.
 */
package uk.co.valroro.feature.post.ui.common

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.ui.Snackbars

/**
 * Shows the messages of a [MessagePipe] as snackbars. They are anchored on [coordinatorLayout]
 * when there is one, else on [anchor].
 */
class MessagePipeHandlerObserver(
    private val anchor: View,
    private val coordinatorLayout: View?
) : Observer<MessagePipe.Message> {

    /**
     * Read on every message, so a given coordinator always wins over the anchor.
     */
    private val snackbarView: View
        get() = coordinatorLayout ?: anchor

    fun observe(owner: LifecycleOwner, messagePipe: MessagePipe) {
        messagePipe.message.observe(owner, this)
    }

    override fun onChanged(value: MessagePipe.Message) {
        // A new Snackbars is made for each message on the current target view.
        val snackbars = Snackbars(snackbarView)
        when (value) {
            is MessagePipe.Message.ErrorMessage -> snackbars.showError(value.error)
            is MessagePipe.Message.TextMessage -> when (value.style) {
                MessagePipe.SnackBarStyle.DEFAULT -> snackbars.showTextSnackbar(value.text)
                MessagePipe.SnackBarStyle.POST_TINT -> {
                    // The tint comes from the anchor's context even when the snackbar sits on the
                    // coordinator.
                    val colors = ColorFamily.Post.from(anchor.context)
                    snackbars.showColored(snackbarView, value.text, colors.backgroundColor, colors.textColor)
                }
            }
        }
    }
}

fun messagePipeHandlerObserver(anchor: View, coordinatorLayout: View?): MessagePipeHandlerObserver =
    MessagePipeHandlerObserver(anchor, coordinatorLayout)
