/*
 * Shows Material snackbars on an anchor view that is fixed when the object is built, either found
 * in an Activity by resource name or passed in directly. Many show methods go through
 * createColoredSnackbar, which tints the snackbar and stores it in lastSnackbar. Because of this,
 * dismissSnackbar, isSnackbarShown and showLastError see only snackbars made that way. With no
 * anchor view, these methods return null and show nothing.
 */
package uk.co.valroro.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat
import com.google.android.material.snackbar.Snackbar
import uk.co.valroro.lib.error.ErrorMapper
import uk.co.valroro.lib.resources.R

class Snackbars {
  private val anchorView: View?
  private var errorMapper: ErrorMapper?

  constructor(activity: Activity?) {
    anchorView = activity?.let(::findAnchorView)
    errorMapper = activity?.let { ErrorMapper(it) }
  }

  constructor(callback: View?) {
    anchorView = callback
    errorMapper = callback?.context?.let { ErrorMapper(it) }
  }

  @SuppressLint("DiscouragedApi")
  private fun findAnchorView(activity: Activity): View? {
    val id = activity.resources.getIdentifier(
      "error_snackbar",
      "id",
      activity.packageName,
    )
    // If the id resolves but no view with it is found, the activity's content view is used
    // instead.
    return when (id) {
      View.NO_ID -> null
      else -> activity.findViewById<View>(id) ?: activity.findViewById<View>(android.R.id.content)
    }
  }

  private var lastSnackbar: Snackbar? = null

  @SuppressLint("ShowToast")
  fun createSnackbar(text: CharSequence, length: Int): Snackbar? =
    createColoredSnackbar(text, Color.RED, length)

  @SuppressLint("ShowToast")
  fun createColoredSnackbar(
    text: CharSequence,
    @ColorInt backgroundColor: Int,
    length: Int,
    maxLines: Int = 2,
  ): Snackbar? {
    // Without an anchor view no snackbar is made, and lastSnackbar keeps its earlier value.
    val view = anchorView ?: return null
    return Snackbar.make(view, text, length).apply {
      this.view.setBackgroundColor(backgroundColor)

      this.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).apply {
        setMaxLines(maxLines)
        // The text view gets the same background so the whole bar shows one colour.
        setBackgroundColor(backgroundColor)
        setTextColor(Color.WHITE)
      }
      lastSnackbar = this
    }
  }

  fun dismissSnackbar() {
    lastSnackbar?.dismiss()
  }

  fun isSnackbarShown(): Boolean =
    lastSnackbar?.isShownOrQueued == true

  fun showHtmlSnackbar(
    view: View,
    message: String,
    backgroundColor: Int,
    textColor: Int,
  ): Snackbar = Snackbar.make(view, HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG).apply {
    setBackgroundTint(backgroundColor)
    setTextColor(textColor)
    setActionTextColor(textColor)
    // setAction returns this same snackbar, so it is already shown when returned. This method uses
    // the given view instead of anchorView and does not update lastSnackbar.
    setAction(R.string.snackbar_action) {}.show()
  }

  fun showResSnackbar(res: Int) =
    anchorView
      ?.let { Snackbar.make(it, res, Snackbar.LENGTH_LONG) }
      ?.let { showWithOk(it) }

  fun showSnackbar(text: CharSequence?): Snackbar? =
    text
      ?.let { createSnackbar(it, Snackbar.LENGTH_LONG) }
      .also { it?.show() }

  /**
   * Pairs the text with the anchor, so a snackbar is made only when both are non-null. Like
   * showResSnackbar, it keeps the default colours and bypasses lastSnackbar.
   */
  fun showTextSnackbar(text: String?) =
    anchorView
      ?.let { view -> text?.let { it to view } }
      ?.let { (text, view) -> Snackbar.make(view, text, Snackbar.LENGTH_LONG) }
      ?.let(::showWithOk)

  fun showWithOk(snackbar: Snackbar): Snackbar = snackbar.apply {
    setAction(android.R.string.ok) {}
    show()
  }

  /**
   * Shows nothing and returns null when there is no ErrorMapper or it gives no message.
   */
  fun showError(throwable: Throwable) =
    showSnackbar(errorMapper?.messageFor(throwable))

  /**
   * Returns null without showing anything while a tracked snackbar is shown or queued, so repeated
   * calls don't stack error messages.
   */
  fun showLastError(): Snackbar? = when (isSnackbarShown()) {
    true -> null
    else -> showSnackbar(errorMapper?.errorMessage())
  }

  // Other names the callers use for the calls above.
  fun show(text: CharSequence?): Snackbar? = showSnackbar(text)

  fun showMessage(text: CharSequence?): Snackbar? = showSnackbar(text)

  fun showInfo(text: CharSequence?): Snackbar? = showSnackbar(text)

  fun showSuccess(text: CharSequence?): Snackbar? = showSnackbar(text)

  fun isShown(): Boolean = isSnackbarShown()

  fun showColored(view: View, message: String, backgroundColor: Int, textColor: Int): Snackbar =
    showHtmlSnackbar(view, message, backgroundColor, textColor)

  fun showOffline(): Snackbar? =
    anchorView?.let { showSnackbar(it.context.getString(R.string.error_no_connection)) }
}
