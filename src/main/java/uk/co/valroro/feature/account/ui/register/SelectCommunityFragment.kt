/*
 * Lets the user type a community name, which the field always shows with a fixed domain suffix,
 * and submits it to a view model that loads that server's configuration. A text watcher rewrites
 * the field after each edit and updates the continue button. The continue click and the keyboard
 * Done action both go through submitCommunity, which sends the full field text to the view model
 * and hides the keyboard. The observed result then either posts an empty fragment result under
 * RESULT_KEY and pops the back stack, or shows a snackbar.
 */
package uk.co.valroro.feature.account.ui.register

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import uk.co.valroro.feature.account.R
import uk.co.valroro.feature.account.databinding.FragmentSelectCommunityBinding
import uk.co.valroro.lib.resources.R as ResourceIds
import uk.co.valroro.lib.view.ViewExt.hideKeyboard
import uk.co.valroro.ui.Snackbars

@Suppress("TooManyFunctions")
abstract class SelectCommunityFragment : Fragment(R.layout.fragment_select_community) {

    private val viewModel: SelectCommunityViewModel by viewModels()
    private val binding by viewBinding { FragmentSelectCommunityBinding.bind(it) }

    // Keeps the domain suffix after whatever the user types
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        // Strips every copy of the suffix, then appends one, so the field always ends with exactly
        // one suffix. Typing "abc" gives "abc.valroro.com".
        override fun afterTextChanged(s: Editable?) {
            (s?.toString() ?: "")
                .replace(DOMAIN_SUFFIX, "")
                .let { value ->
                    SpannableStringBuilder()
                        .append(value)
                        .append(DOMAIN_SUFFIX)
                }
                .also { builder ->
                    binding.communityInput.removeTextChangedListener(this)
                    // Setting the text fires afterTextChanged again, so the listener is detached
                    // just before this write and reattached after it to keep the watcher from
                    // re-entering its own edit.
                    binding.communityInput.text = builder
                    // The cursor goes just before the suffix, so typing edits the name part. With
                    // "abc.valroro.com" (21 chars) and the 18-char suffix, it lands at 3.
                    binding.communityInput.setSelection(builder.length - DOMAIN_SUFFIX.length)
                    // The builder always contains the suffix, so it is never blank: after the
                    // first edit the button stays enabled, even when the name part is empty.
                    binding.continueButton.isEnabled = !builder.isBlank()
                    binding.communityInput.addTextChangedListener(this)
                }
        }
    }

    private fun onContinueClicked(view: View) = submitCommunity()

    private fun submitCommunity() {
        // Includes the suffix, so typing "abc" submits "abc.valroro.com".
        val serverUrl = binding.communityInput.text?.toString()
        viewModel.submitServerUrl(serverUrl)
        requireView().hideKeyboard()
    }

    /**
     * Only the Done action is consumed. Any other action returns false and falls through to
     * default handling.
     */
    private fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean =
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitCommunity()
            true
        } else false

    /**
     * A Result is either a success or a failure, so exactly one branch below runs. Success with
     * true leaves the screen, success with false shows a text snackbar, and a failure shows the
     * same message through showSnackbar.
     */
    private fun onCommunityResult(snackbars: Snackbars, result: Result<Boolean>) {
        if (result.isSuccess) {
            if (result.getOrThrow()) {
                returnResult()
            } else {
                snackbars.showTextSnackbar(getString(ResourceIds.string.select_company_url_not_provided))
            }
        }
        if (result.isFailure) {
            snackbars.showSnackbar(getString(ResourceIds.string.select_company_url_not_provided))
        }
    }

    private fun returnResult() {
        // The bundle is empty, so listeners on RESULT_KEY only learn that a community was chosen.
        // The URL itself sits in the storage the view model wrote.
        setFragmentResult(RESULT_KEY, Bundle.EMPTY)
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.communityInput.addTextChangedListener(textWatcher)
        binding.communityInput.setOnEditorActionListener(::onEditorAction)
        val locale = Locale.getDefault()
        // Under an English locale, "CONTINUE" becomes "Continue".
        binding.continueButton.text = getString(ResourceIds.string.select_community_continue)
            .lowercase(locale)
            .replaceFirstChar { char -> char.titlecase(locale) }
        // Stays disabled until the watcher first runs on user input.
        binding.continueButton.isEnabled = false
        binding.continueButton.setOnClickListener(::onContinueClicked)

        val snackbars = Snackbars(view)
        // Tied to the view lifecycle, so callbacks stop with the view. A recreated view gets the
        // last posted result again.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            onCommunityResult(
                snackbars = snackbars,
                result = result
            )
        }
    }

    companion object {
        const val RESULT_KEY = "community_selected"
        private const val DOMAIN_SUFFIX = ".valroro.com"
    }

    /**
     * The concrete, Hilt-injected subclass of this abstract fragment.
     */
    @AndroidEntryPoint(SelectCommunityFragment::class)
    class SelectCommunityEntryPoint : Hilt_SelectCommunityFragment_SelectCommunityEntryPoint()
}
