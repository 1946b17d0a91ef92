package uk.co.valroro.feature.post.ui.common

import androidx.lifecycle.MutableLiveData

/**
 * Carries one-off messages (snackbar texts and errors) from a feed's view models to its screen.
 * Every row view model of a feed posts into the same [message].
 */
class MessagePipe private constructor(val message: MutableLiveData<Message>) {

    fun showMessage(text: String, style: SnackBarStyle = SnackBarStyle.DEFAULT) {
        message.postValue(Message.TextMessage(text, style))
    }

    sealed class Message {
        data class TextMessage(val text: String, val style: SnackBarStyle = SnackBarStyle.DEFAULT) : Message()
        data class ErrorMessage(val error: Throwable) : Message()
    }

    enum class SnackBarStyle {
        DEFAULT,
        POST_TINT,
    }

    interface Holder {
        val messagePipe: MessagePipe
    }

    companion object {
        fun create(): MessagePipe = MessagePipe(MutableLiveData())
    }
}

/**
 * Posts [error] into [messages]; the screen turns it into a friendly text.
 */
fun showError(messages: MutableLiveData<MessagePipe.Message>, error: Throwable) {
    messages.postValue(MessagePipe.Message.ErrorMessage(error))
}
