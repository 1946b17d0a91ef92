package uk.co.valroro.feature.paywall

import javax.inject.Qualifier

/**
 * Qualifies the Boolean that says whether the paywall offers every tier (true) or one tier only.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MultiTierMode
