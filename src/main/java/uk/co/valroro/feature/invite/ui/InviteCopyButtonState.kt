package uk.co.valroro.feature.invite.ui

/**
 * What the copy button shows: the copy label, a progress while the link loads, or a retry label
 * after the fetch failed.
 */
enum class InviteCopyButtonState {
    COPY,
    LOADING,
    RETRY
}
