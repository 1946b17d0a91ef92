package uk.co.valroro.feature.paywall.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model scoped to one plan card of the multi-tier paywall. It holds no state of its own: the plan it shows comes from
 * [PaywallViewModel].
 */
@HiltViewModel
class PlanCardItemViewModel @Inject constructor() : ViewModel()
