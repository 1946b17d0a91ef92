/*
 * An injectable class that takes the Application, an ObserveAccount and a GetEvents, but has no
 * body, so it exposes no members.
 */
package uk.co.valroro.feature.event.ui

import android.app.Application
import javax.inject.Inject
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.event.domain.GetEvents

class GetEventListEntries @Inject constructor(
    private val application: Application,
    private val observeAccount: ObserveAccount,
    private val getEvents: GetEvents
)
