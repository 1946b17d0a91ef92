package uk.co.valroro.feature.account.ui.email

import android.content.Context
import androidx.fragment.app.FragmentManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import uk.co.valroro.feature.account.data.email.CheckConfirmedEmail

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface CheckEmailConfirmedEntryPoint {
    fun checkConfirmedEmail(): CheckConfirmedEmail
}

private const val EMAIL_CONFIRMATION_TAG = "EmailConfirmationFragment"

/**
 * True when the member's email is confirmed. Otherwise shows the email confirmation dialog (once;
 * not again while it is already showing) and returns false, so the caller stops the action.
 */
fun Context.checkEmailConfirmed(fragmentManager: FragmentManager): Boolean {
    val checkConfirmedEmail = EntryPointAccessors
        .fromApplication(applicationContext, CheckEmailConfirmedEntryPoint::class.java)
        .checkConfirmedEmail()
    if (checkConfirmedEmail.isEmailConfirmed()) return true
    if (fragmentManager.findFragmentByTag(EMAIL_CONFIRMATION_TAG) == null && !fragmentManager.isStateSaved) {
        EmailConfirmationFragment.EntryPoint().show(fragmentManager, EMAIL_CONFIRMATION_TAG)
    }
    return false
}
