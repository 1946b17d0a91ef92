package uk.co.valroro.feature.comment.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import uk.co.valroro.feature.comment.domain.Comment
import uk.co.valroro.lib.resources.R

/**
 * The comment composer: a text field and Send. The draft, the reply target and whether Send is
 * enabled live in [viewModel]; Send hands the snapshot to [onSend], and the composer is cleared
 * when [onSend] took it.
 */
class CommentInputPresenter(
    context: Context,
    owner: LifecycleOwner,
    private val viewModel: CommentInputViewModel,
    private val onSend: (CommentInputSnapshot) -> Boolean,
) {
    private val input = EditText(context)
    private val send = Button(context)

    val view: View = LinearLayout(context).apply {
        addView(input, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(send)
    }

    init {
        send.setText(R.string.comment_send)
        send.setOnClickListener {
            if (onSend(viewModel.buildSnapshot())) {
                viewModel.reset()
                input.text = null
            }
        }
        input.doAfterTextChanged { viewModel.setDraftContent(it?.toString()) }
        viewModel.getSendEnabledData().observe(owner) { send.isEnabled = it }
        viewModel.getStateData().observe(owner) { state ->
            input.hint = when (state) {
                is CommentInputState.Reply -> context.getString(R.string.comment_replying_to, state.authorName.orEmpty())
                else -> context.getString(R.string.comment_hint)
            }
        }
    }

    fun replyTo(comment: Comment) {
        viewModel.replyTo(comment)
        input.requestFocus()
    }
}
