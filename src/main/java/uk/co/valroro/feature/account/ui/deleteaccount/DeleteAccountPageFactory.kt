/*
 * Builds the delete-account screen model from the user's paywall. It finds the current plan and,
 * from how that plan was bought and whether it was cancelled, chooses which subscription and
 * content sections to show and whether deletion is allowed. Every text piece is a
 * SpannableStringBuilder carrying size, bold, colour or link spans. These use the context for
 * string resources, the theme colour and screen density. The only stored state is the context and
 * the optional extra message added to subscription notes, and each createPage call builds fresh
 * spannables, so no span is shared between pages.
 */
package uk.co.valroro.feature.account.ui.deleteaccount

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.annotation.VisibleForTesting
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import javax.inject.Inject
import uk.co.valroro.feature.paywall.domain.NotPurchased
import uk.co.valroro.feature.paywall.domain.Paywall
import uk.co.valroro.feature.paywall.domain.PurchasedOnAndroid
import uk.co.valroro.feature.paywall.domain.PurchasedOnIOS
import uk.co.valroro.feature.paywall.domain.PurchasedOnWeb
import uk.co.valroro.feature.theme.ThemeColor
import uk.co.valroro.lib.resources.R as ResourceIds

internal class DeleteAccountPageFactory @VisibleForTesting constructor(
    private val context: Context,
    private val extraMessage: CharSequence?
) {
    /**
     * Production path: the extra message is always the subscription warning string, while the
     * primary constructor lets tests pass any message.
     */
    @Inject
    constructor(app: Application) : this(
        app,
        app.getString(ResourceIds.string.delete_account_subscription_warning)
    )

    private companion object {
        // Sizes are in sp and are turned into pixels on each span creation, so they follow the
        // current font scale.
        const val HEADING_TEXT_SIZE = 16
        const val BODY_TEXT_SIZE = 14
    }

    fun createPage(paywall: Paywall): DeleteAccountPage {
        // Only the first plan marked current counts. Any other current plans are ignored, and with
        // none the page allows deletion with no subscription section.
        val plan = paywall.plans.firstOrNull { it.isCurrent }

        val deleteWarning = createDeleteWarning()
        // Content instructions are built before the branch for every case, even though the active
        // web case discards them.
        val deleteInstructions = createContentInstructions()
        val contentInstructions = DeleteAccountPage.DeleteContentInstructions(
            deleteWarning,
            deleteInstructions
        )

        if (plan == null) {
            return DeleteAccountPage(
                subscriptionInstructions = null,
                contentInstructions = contentInstructions,
                canDeleteAccount = true
            )
        }

       // This when is an expression with no else branch, so every purchase state must be matched
       // here, and a new state needs its own branch.
       return when(val state = plan.purchaseState) {
            NotPurchased -> {
                // canDeleteAccount is left to the page's default here, unlike every other branch,
                // which sets it explicitly.
                DeleteAccountPage(
                    subscriptionInstructions = null,
                    contentInstructions = contentInstructions
                )
            }
            is PurchasedOnAndroid -> {
                // A cancelled Android subscription needs no user action, so the subscription
                // section is dropped.
                if (state.isCancelled) {
                    DeleteAccountPage(
                        subscriptionInstructions = null,
                        contentInstructions = contentInstructions,
                        canDeleteAccount = true
                    )
                } else {
                    // Only an active Android subscription gets a call to action, a link to the
                    // plan's manage URL.
                    val planDescription = createPlanDescription(plan)
                    val note = createNote()
                    val subscriptionInstructions = DeleteAccountPage.SubscriptionInstructions(
                        planDescription,
                        note,
                        createCta(plan)
                    )
                    DeleteAccountPage(
                        subscriptionInstructions = subscriptionInstructions,
                        contentInstructions = contentInstructions,
                        canDeleteAccount = true
                    )
                }
            }
            // iOS is matched as a single object and never checked for cancellation. It always
            // shows the description and note, but no link.
            PurchasedOnIOS -> {
                val planDescription = createPlanDescription(plan)
                val note = createNote()
                val subscriptionInstructions = DeleteAccountPage.SubscriptionInstructions(
                    planDescription,
                    note,
                    null
                )
                DeleteAccountPage(
                    subscriptionInstructions = subscriptionInstructions,
                    contentInstructions = contentInstructions,
                    canDeleteAccount = true
                )
            }
            is PurchasedOnWeb -> {
                if (state.isCancelled) {
                    DeleteAccountPage(
                        subscriptionInstructions = null,
                        contentInstructions = contentInstructions,
                        canDeleteAccount = true
                    )
                } else {
                    val planDescription = createPlanDescription(plan)
                    val note = createNote()
                    val subscriptionInstructions = DeleteAccountPage.SubscriptionInstructions(
                        planDescription,
                        note,
                        null
                    )
                    // An active web subscription is the only case that blocks deletion. It hides
                    // the content instructions, sets canDeleteAccount to false and leaves only the
                    // subscription section.
                    DeleteAccountPage(
                        subscriptionInstructions = subscriptionInstructions,
                        contentInstructions = null,
                        canDeleteAccount = false
                    )
                }
            }
        }
    }

    /**
     * Builds one tappable line from the manage-subscription string, opening plan.manageUrl,
     * coloured with the theme tint and drawn without underline.
     */
    private fun createCta(plan: Paywall.Plan): CharSequence {
        val text = SpannableStringBuilder()

        val linkColor = ThemeColor.POST_TINT.colorInt(context)
        val colorSpan = ForegroundColorSpan(linkColor)

        // Both span starts are read from the still-empty builder, so both are 0 and the colour and
        // link spans cover exactly the same characters.
        val urlColorStart = text.length

        // Link shown without underline
        val urlSpan = object : URLSpan(plan.manageUrl) {
            override fun updateDrawState(textPaint: TextPaint) {
                // The super call applies URLSpan's normal link styling first; the underline flag
                // is then cleared so only the colour span decides the look.
                super.updateDrawState(textPaint)
                textPaint.isUnderlineText = false
            }
        }

        val urlStart = text.length
        text.append(context.getString(ResourceIds.string.delete_account_manage_subscription))
        // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the span start falls inside it,
        // and text appended at the end falls outside.
        text.setSpan(urlSpan, urlStart, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(colorSpan, urlColorStart, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return text
    }

    /**
     * Produces the note string, a newline, then the constructor's extra message in bold.
     */
    private fun createNote(): CharSequence {
        val text = SpannableStringBuilder()
            .append(context.getString(ResourceIds.string.delete_account_subscription_note))
            .append("\n")

        val boldSpan = StyleSpan(Typeface.BOLD)

        // noteStart is taken after the newline, so bold covers only the extra message, never the
        // note string.
        val noteStart = text.length
        text.append(extraMessage)
        text.setSpan(boldSpan, noteStart, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun createPlanDescription(plan: Paywall.Plan): CharSequence {
        return context.getString(ResourceIds.string.delete_account_plan_description, plan.title)
    }

    /**
     * Lays out a heading at heading size, a newline, then body text at body size. The newline
     * falls outside both spans, as each span ends where its own text ends.
     */
    private fun createContentInstructions(): CharSequence {
        val instructions = SpannableStringBuilder()

        val contentInstructionHeaderStart = instructions.length
        val contentInstructionHeaderSizeSpan = createHeadingSizeSpan()
        instructions.append(context.getString(ResourceIds.string.delete_account_content_title))
        instructions.setSpan(
            contentInstructionHeaderSizeSpan,
            contentInstructionHeaderStart,
            instructions.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        instructions.append("\n")

        val contentInstructionsStart = instructions.length
        val contentInstructionsSizeSpan = createBodySizeSpan()
        instructions.append(context.getString(ResourceIds.string.delete_account_content_body))
        instructions.setSpan(
            contentInstructionsSizeSpan,
            contentInstructionsStart,
            instructions.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return instructions
    }

    /**
     * Same heading, newline and body layout as createContentInstructions, filled from the warning
     * strings instead.
     */
    private fun createDeleteWarning(): CharSequence {
        val instructions = SpannableStringBuilder()

        val contentInstructionHeaderStart = instructions.length
        val deleteWarningHeaderSizeSpan = createHeadingSizeSpan()
        instructions.append(context.getString(ResourceIds.string.delete_account_warning_title))
        instructions.setSpan(
            deleteWarningHeaderSizeSpan,
            contentInstructionHeaderStart,
            instructions.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        instructions.append("\n")

        val deleteWarningStart = instructions.length
        val deleteWarningSizeSpan = createBodySizeSpan()
        instructions.append(context.getString(ResourceIds.string.delete_account_warning_body))
        instructions.setSpan(
            deleteWarningSizeSpan,
            deleteWarningStart,
            instructions.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return instructions
    }

    /**
     * AbsoluteSizeSpan(int) takes pixels, so sp is converted using the context's density and font
     * scale. For example, 14sp at density 2.0 and font scale 1.0 gives 28px.
     */
    private fun createBodySizeSpan() = AbsoluteSizeSpan(
        with(Density(context)) { BODY_TEXT_SIZE.sp.roundToPx() }
    )

    /**
     * Same conversion for headings: 16sp at density 3.0 and font scale 1.0 gives 48px. A new span
     * is made on each call so no span object is reused across ranges.
     */
    private fun createHeadingSizeSpan() = AbsoluteSizeSpan(
        with(Density(context)) { HEADING_TEXT_SIZE.sp.roundToPx() }
    )
}
