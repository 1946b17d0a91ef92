package uk.co.valroro.feature.paywall.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * View model scoped to one row of the paywall's plan list. It holds no state of its own: the plan it shows comes from
 * [PaywallViewModel].
 */
@HiltViewModel
class PlanListItemViewModel @Inject constructor() : ViewModel()
