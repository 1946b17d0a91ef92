package uk.co.valroro.feature.licenses.ui

import dagger.hilt.android.AndroidEntryPoint

/**
 * The licences screen as a plain (non-nested) fragment class, for places that name a fragment by
 * its top-level class.
 */
@AndroidEntryPoint(LicensesListFragment::class)
class LicensesListEntryFragment : Hilt_LicensesListEntryFragment()
